// What kotlin-android-extensions would make for the order_details layout (it has no compiler plugin under
// Maven): each view that the code uses, looked up by its id on the activity.
package kotlinx.android.synthetic.main.order_details

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import com.alvilor.handydelivery.R

/**
 * Each property runs findViewById on every access, searching the activity's current content view
 * again instead of keeping the result. The view type comes from the declared property type.
 */
val Activity.btn_change_status: AppCompatButton get() = findViewById(R.id.btn_change_status)
/**
 * Because the declared type is non-null, Kotlin checks the lookup's result. Reading a property
 * whose id is absent from the current layout throws instead of yielding null, and a view of
 * another class fails on the cast.
 */
val Activity.cl_delivery: ConstraintLayout get() = findViewById(R.id.cl_delivery)
val Activity.cl_subTotal: ConstraintLayout get() = findViewById(R.id.cl_subTotal)
val Activity.cl_total: ConstraintLayout get() = findViewById(R.id.cl_total)
val Activity.client_name: TextView get() = findViewById(R.id.client_name)
val Activity.iv_back: ImageView get() = findViewById(R.id.iv_back)
val Activity.iv_call: ImageView get() = findViewById(R.id.iv_call)
val Activity.iv_chat: ImageView get() = findViewById(R.id.iv_chat)
val Activity.iv_client: ImageView get() = findViewById(R.id.iv_client)
val Activity.iv_location: ImageView get() = findViewById(R.id.iv_location)
/**
 * Both are typed as TextView, so the lookup succeeds only if those ids are TextViews or
 * subclasses.
 */
val Activity.textView5: TextView get() = findViewById(R.id.textView5)
val Activity.textView7: TextView get() = findViewById(R.id.textView7)
val Activity.tv_delivery: TextView get() = findViewById(R.id.tv_delivery)
val Activity.tv_name: TextView get() = findViewById(R.id.tv_name)
val Activity.tv_order_details: TextView get() = findViewById(R.id.tv_order_details)
val Activity.tv_order_number: TextView get() = findViewById(R.id.tv_order_number)
val Activity.tv_package_number: TextView get() = findViewById(R.id.tv_package_number)
val Activity.tv_payment_type: TextView get() = findViewById(R.id.tv_payment_type)
val Activity.tv_shipping_size: TextView get() = findViewById(R.id.tv_shipping_size)
val Activity.tv_subtotal: TextView get() = findViewById(R.id.tv_subtotal)
val Activity.tv_total: TextView get() = findViewById(R.id.tv_total)
val Activity.tv_user_location: TextView get() = findViewById(R.id.tv_user_location)
val Activity.tv_vendor_location: TextView get() = findViewById(R.id.tv_vendor_location)
