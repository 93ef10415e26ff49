/*
 * Builds a table from each layout to the views the code fetches in it, made from small id-to-class
 * maps joined with +. It then inflates every layout and asserts that each fetched view is an
 * instance of its class. A missing id fails just like a wrong class, since the lookup returns null
 * and isInstance(null) is false. Shared maps such as toolbar, spinners, order and rate let related
 * layouts be checked against one list. After the loop, single checks cover what a type check
 * cannot: a drawer header, a nav host fragment, a layout manager set from XML and the data binding
 * tag on login_fragment.
 */
package com.alvilor.handydelivery

import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import com.google.android.material.textfield.TextInputEditText
import com.hbb20.CountryCodePicker
import com.mikhaellopez.circularimageview.CircularImageView
import com.toptoche.searchablespinnerlibrary.SearchableSpinner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Inflates every layout in the app's theme and checks that each id the code looks up is the type it casts to. */
@RunWith(RobolectricTestRunner::class)
class LayoutsTest {

    /**
     * Maps every given id to the same class. When maps are joined with +, a repeated id keeps the
     * right-hand class: ids(View, a) + ids(TextView, a) checks a only as a TextView.
     */
    private fun ids(type: Class<*>, vararg ids: Int) = ids.associateWith { type }

    /**
     * Ids expected of every layout given this map: the Toolbar, its title TextView and the back
     * ImageButton.
     */
    private val toolbar = ids(Toolbar::class.java, R.id.toolbar) + ids(TextView::class.java, R.id.toolbarTittle) +
        ids(ImageButton::class.java, R.id.btnBack)
    /**
     * Both searchable spinners, shared by the login, sign-up and profile entries.
     */
    private val spinners = ids(SearchableSpinner::class.java, R.id.countries_spinner, R.id.cities_spinner)
    /**
     * vehicle_docs takes this map as it is, and vehicle_docs_profile adds five profile text
     * fields, so both layouts must hold every id listed here.
     */
    private val vehicleDocs = toolbar + ids(AppCompatButton::class.java, R.id.continue_button) +
        ids(ImageView::class.java, R.id.registerationIcon, R.id.insuranceIcon, R.id.carFrontIcon, R.id.carBackIcon,
            R.id.carInsideIcon, R.id.registerationCheckIcon, R.id.insuranceCheckIcon, R.id.carFrontCheckIcon,
            R.id.carbackCheckIcon, R.id.carInsideCheckIcon) +
        ids(TextInputEditText::class.java, R.id.vBrand_edit_text, R.id.vNumber_edit_text, R.id.vModel_edit_text, R.id.vCode_edit_text)
    /**
     * order_details and, through orderSheet, both order bottom sheets build on this map, so
     * renaming one of these ids means changing all three layouts.
     */
    private val order = ids(ImageView::class.java, R.id.iv_location, R.id.iv_call, R.id.iv_chat, R.id.iv_client) +
        ids(TextView::class.java, R.id.client_name, R.id.tv_name, R.id.tv_order_number, R.id.tv_shipping_size,
            R.id.tv_vendor_location, R.id.tv_user_location, R.id.tv_order_details, R.id.tv_package_number,
            R.id.tv_total, R.id.tv_subtotal, R.id.tv_delivery, R.id.tv_payment_type) +
        ids(ConstraintLayout::class.java, R.id.cl_total, R.id.cl_subTotal, R.id.cl_delivery) +
        ids(AppCompatButton::class.java, R.id.btn_change_status)
    /**
     * Shared unchanged by order_details_bottomsheet and order_details_returned_bottomsheet.
     */
    private val orderSheet = order + ids(ConstraintLayout::class.java, R.id.back_layout) + ids(TextView::class.java, R.id.tv_distance_size)
    /**
     * Takes the title and back button but not R.id.toolbar, so the two rate layouts are not
     * required to hold a Toolbar.
     */
    private val rate = ids(TextView::class.java, R.id.toolbarTittle) + ids(ImageButton::class.java, R.id.btnBack) +
        ids(ConstraintLayout::class.java, R.id.rate1, R.id.rate2, R.id.rate3, R.id.rate4, R.id.rate5) +
        ids(TextView::class.java, R.id.rate_num1, R.id.rate_num2, R.id.rate_num3, R.id.rate_num4, R.id.rate_num5) +
        ids(ImageView::class.java, R.id.base1, R.id.base2, R.id.base3, R.id.base4, R.id.base5,
            R.id.star1, R.id.star2, R.id.star3, R.id.star4, R.id.star5) +
        ids(TextInputEditText::class.java, R.id.review_edit_text) + ids(AppCompatButton::class.java, R.id.add_review_btn)

    /**
     * Layouts mapped to emptyMap() are only checked to inflate without throwing. mapOf keeps the
     * last value for a repeated key, so listing one layout twice would silently drop the first
     * entry's checks.
     */
    private val layouts = mapOf(
        R.layout.splash_activity to emptyMap(),
        R.layout.progress_dialog to emptyMap(),
        R.layout.final_check_activity to emptyMap(),
        R.layout.continue_as_adlivery_layout to emptyMap(),
        R.layout.login_activity to spinners + ids(View::class.java, R.id.sign_up, R.id.login_button, R.id.verify_countiner,
            R.id.continue_button) + ids(ImageView::class.java, R.id.close_image) +
            ids(EditText::class.java, R.id.password_edit_text) + ids(TextView::class.java, R.id.forgot_password_tv),
        R.layout.sign_up_activity to spinners + toolbar + ids(CountryCodePicker::class.java, R.id.ccp) +
            ids(EditText::class.java, R.id.phone_editText, R.id.password_editText, R.id.password_confirmation_editText) +
            ids(Spinner::class.java, R.id.gender_spinner) + ids(ImageView::class.java, R.id.camera_icon, R.id.user_image) +
            ids(View::class.java, R.id.register_button) + ids(TextView::class.java, R.id.termsAndCondition),
        R.layout.email_check_activity to toolbar + ids(AppCompatButton::class.java, R.id.ok_button),
        R.layout.new_password_activity to toolbar + ids(AppCompatButton::class.java, R.id.send_button_newPassword) +
            ids(AppCompatEditText::class.java, R.id.old_password_editText, R.id.password_editText, R.id.password_confirmation_editText),
        R.layout.image_upload_dialog to ids(TextView::class.java, R.id.vehicleDocsText, R.id.pleaseAttachText, R.id.step1) +
            ids(AppCompatButton::class.java, R.id.upload_final_image_btn) +
            ids(ImageView::class.java, R.id.img_final, R.id.final_camera_icon) + ids(ProgressBar::class.java, R.id.progressBarImgDialog),
        R.layout.vehicle_docs to vehicleDocs,
        R.layout.vehicle_docs_profile to vehicleDocs + ids(TextInputEditText::class.java, R.id.vRegisteration_edit_text_profile,
            R.id.vInsurance_edit_text_profile, R.id.carFront_edit_text_profile, R.id.carBack_edit_text_profile,
            R.id.carInside_edit_text_profile),
        R.layout.personal_docs_profile_activity to toolbar + ids(AppCompatButton::class.java, R.id.continue_button_personal) +
            ids(ImageView::class.java, R.id.id_front_Icon, R.id.idBackIcon, R.id.idFrontCheckIcon, R.id.idBackCheckIcon) +
            ids(TextInputEditText::class.java, R.id.id_front_edit_text_profile, R.id.id_back_edit_text_profile),
        R.layout.profile_activity to spinners + toolbar + ids(TextView::class.java, R.id.editTxt) +
            ids(CountryCodePicker::class.java, R.id.ccp_profile) + ids(Spinner::class.java, R.id.gender_spinner_profile) +
            ids(EditText::class.java, R.id.phone_editText_profile, R.id.yourName_editText_profile, R.id.email_editText_profile) +
            ids(ImageView::class.java, R.id.user_image_profile, R.id.camera_icon_profile) +
            ids(View::class.java, R.id.verify_phone_profle, R.id.phone_view, R.id.email_view, R.id.name_view,
                R.id.vehicleDocuments, R.id.personalDocuments, R.id.paymentAccount, R.id.change_vDocs_profle,
                R.id.change_personalDocs_profle, R.id.change_paymentAccount_profle),
        R.layout.new_home_activity to ids(DrawerLayout::class.java, R.id.drawer_layout) +
            ids(NavigationView::class.java, R.id.nav_view) + ids(ImageButton::class.java, R.id.openSideMenu) +
            ids(RecyclerView::class.java, R.id.nav_drawer_body_list, R.id.rv_listed_orders, R.id.rv_active_orders) +
            ids(ConstraintLayout::class.java, R.id.cl_status, R.id.no_listed_layout, R.id.no_active_layout,
                R.id.balance_layout, R.id.cl_verify_phone_layout) +
            ids(TextView::class.java, R.id.tv_status, R.id.home_bar_greeting, R.id.home_bar_user_name, R.id.your_balance_txt) +
            ids(ImageView::class.java, R.id.iv_status_icon, R.id.arrow_balance, R.id.iv_cancel),
        R.layout.nav_header to ids(TextView::class.java, R.id.user_name_side, R.id.user_phone_side) +
            ids(CircularImageView::class.java, R.id.user_image_side),
        R.layout.nav_item to ids(ConstraintLayout::class.java, R.id.nav_item_id) + ids(TextView::class.java, R.id.drawer_item_title) +
            ids(AppCompatImageView::class.java, R.id.drawer_icon) + ids(View::class.java, R.id.nav_items_divider),
        R.layout.active_order_row to ids(ConstraintLayout::class.java, R.id.cl_order) +
            ids(TextView::class.java, R.id.order_number, R.id.order_status),
        R.layout.listed_order_row to ids(ConstraintLayout::class.java, R.id.cl_order) +
            ids(TextView::class.java, R.id.order_number, R.id.order_shipping_size),
        R.layout.driver_status_bottom_sheet to ids(AppCompatButton::class.java, R.id.btn_change_status, R.id.btn_cancel),
        R.layout.order_details_bottomsheet to orderSheet,
        R.layout.order_details_returned_bottomsheet to orderSheet,
        R.layout.order_details to order + ids(View::class.java, R.id.iv_back) + ids(TextView::class.java, R.id.textView5, R.id.textView7),
        R.layout.order_details_row to ids(TextView::class.java, R.id.product_description, R.id.skuname, R.id.quantitiy),
        R.layout.rate_customer_activity to rate,
        R.layout.rate_vendor_activity to rate,
        R.layout.language_activity to toolbar + ids(CompoundButton::class.java, R.id.english_btn, R.id.arabic_btn),
        R.layout.trip_row to ids(TextView::class.java, R.id.oder_number, R.id.textView42, R.id.textView43, R.id.textView44, R.id.order_status),
        R.layout.balance_order_row to ids(TextView::class.java, R.id.order_id, R.id.order_status, R.id.order_price, R.id.order_date),
        R.layout.login_fragment to ids(ConstraintLayout::class.java, R.id.login) +
            ids(Guideline::class.java, R.id.guidelineTop, R.id.guidelineBottom),
    )

    @Test
    fun everyLayoutHoldsTheViewsTheCodeLooksUp() {
        // setup() drives the activity to resumed. The inflater made from it below inherits its
        // factories, so a fragment in new_home_activity lands in this activity's
        // supportFragmentManager.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // ContextThemeWrapper lays AppTheme over the activity's theme for inflation only.
        val inflater = LayoutInflater.from(ContextThemeWrapper(activity, R.style.AppTheme))
        // Resources serve only to turn layout and view ids back into entry names for failure
        // messages.
        val names = activity.resources
        for ((layout, views) in layouts) {
            // Passing a FrameLayout as parent without attaching lets the root's layout_ attributes
            // become layout params, while each layout is still inflated into a fresh tree.
            val root = inflater.inflate(layout, FrameLayout(activity), false)
            for ((id, type) in views) {
                // The lookup covers the root and all its descendants; if an id is used twice in a
                // layout, the first match found is returned.
                val view = root.findViewById<View>(id)
                // Example message when the id is absent: "profile_activity: editTxt is null, not a
                // TextView".
                assertTrue("${names.getResourceEntryName(layout)}: ${names.getResourceEntryName(id)} is $view, not a ${type.simpleName}",
                    type.isInstance(view))
            }
        }
        // The wiring that the table cannot show: the drawer's header, the nav host, and the active
        // orders' layout manager, which HomeActivity leaves to the layout.
        val home = inflater.inflate(R.layout.new_home_activity, null)
        // getHeaderView(0) returns the first header inflated from nav_view's headerLayout. Without
        // a header the call chain fails, and an image that is not circular fails the is check.
        assertTrue(home.findViewById<NavigationView>(R.id.nav_view).getHeaderView(0).findViewById<View>(R.id.user_image_side) is CircularImageView)
        // Passes only if inflating new_home_activity added a NavHostFragment under
        // nav_host_fragment to the activity's fragment manager.
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) is NavHostFragment)
        // A RecyclerView with no layout manager lays out no rows, so the active orders list must
        // get one from its XML attributes.
        assertTrue(home.findViewById<RecyclerView>(R.id.rv_active_orders).layoutManager != null)
        // Data binding layouts have their root tagged "layout/<name>_0". A missing tag means
        // login_fragment was not processed as a binding layout, which DataBindingTest relies on.
        assertEquals("layout/login_fragment_0", inflater.inflate(R.layout.login_fragment, null).tag)
    }
}
