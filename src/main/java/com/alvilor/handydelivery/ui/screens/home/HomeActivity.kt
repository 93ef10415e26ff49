/*
 * Runs the driver's home screen. It shows the online/offline status, the active and listed orders,
 * the balance, the profile header and the side menu, and it starts the location tracking service
 * once fine location is granted. Each request made here is observed by processResponse, which
 * shows or hides the loading dialog and passes successful payloads to validateResponse, where they
 * are handled by their runtime type. A tap on a listed order fetches its details and shows a
 * bottom sheet, and choosing the order posts a processing status. The navigateToDetails and
 * currentShownOrderId fields carry this flow across the separate responses.
 */
package com.alvilor.handydelivery.ui.screens.home

import android.Manifest
import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.PendingIntent
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.graphics.Color
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.andrefrsousa.superbottomsheet.SuperBottomSheetFragment
import com.bumptech.glide.Glide
import com.beldetro.pro.core.BeldeTro
import com.beldetro.pro.exceptions.BeldeTroException
import com.beldetro.pro.models.User
import com.beldetro.pro.uikit.ui_components.messages.message_list.BeldeTroMessageListActivity
import com.dev.handy.utils.googleMapIntent
import com.dev.handy.utils.phoneIntent
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.material.navigation.NavigationView
import com.alvilor.handydelivery.R
import com.alvilor.handydelivery.common.BaseActivity
import com.alvilor.handydelivery.common.api.Resource
import com.alvilor.handydelivery.common.api.Status
import com.alvilor.handydelivery.common.utils.Utils
import com.alvilor.handydelivery.common.utils.connection.ConnectionCheck
import com.alvilor.handydelivery.common.utils.connection.DaggerConnectionCheckComponent
import com.alvilor.handydelivery.common.utils.handleErrorState
import com.alvilor.handydelivery.common.utils.ui_operations.DaggerUiOperationsComponent
import com.alvilor.handydelivery.common.utils.ui_operations.UiOperations
import com.alvilor.handydelivery.common.work.TrackLocationService
import com.alvilor.handydelivery.data.model.ActiveOrderModel
import com.alvilor.handydelivery.data.model.ListedOrderModel
import com.alvilor.handydelivery.data.model.LogoutResponse
import com.alvilor.handydelivery.data.model.approval_status.ApprovalStatusResponseApprovalStatusDTO
import com.alvilor.handydelivery.data.model.driver_balance.DriverBalanceResponseDriverBalanceDTO
import com.alvilor.handydelivery.data.model.locationData.LocationData
import com.alvilor.handydelivery.data.model.order_details.OrderDetailsModel
import com.alvilor.handydelivery.data.model.order_status.OrderStatusModel
import com.alvilor.handydelivery.data.model.profile.GetProfileResponseGetProfileDTO
import com.alvilor.handydelivery.data.model.side_menu.DrawerItem
import com.alvilor.handydelivery.ui.screens.authentication.login.LoginActivity
import com.alvilor.handydelivery.ui.screens.authentication.terms.TermsActivity
import com.alvilor.handydelivery.ui.screens.balance.BalanceActivity
import com.alvilor.handydelivery.ui.screens.home.adapter.ActiveOrdersAdapter
import com.alvilor.handydelivery.ui.screens.home.adapter.DrawerBodyAdapter
import com.alvilor.handydelivery.ui.screens.home.adapter.ListedOrdersAdapter
import com.alvilor.handydelivery.ui.screens.my_trips.MyTripsActivity
import com.alvilor.handydelivery.ui.screens.order_details.OrderDetailActivity
import com.alvilor.handydelivery.ui.screens.profile.ProfileActivity
import com.alvilor.handydelivery.ui.screens.settings.SettingsActivity
import com.mikhaellopez.circularimageview.CircularImageView

import java.math.BigDecimal
import java.math.RoundingMode
import java.util.ArrayList
import java.util.Calendar

/**
 * Request code given to startIntentSenderForResult for the system location-settings dialog and
 * matched in onActivityResult.
 */
private const val  REQUEST_TURN_DEVICE_LOCATION_ON = 29
/**
 * Request codes for the combined permission request: 33 when background location is asked for as
 * well, 34 when only fine location is asked for.
 */
private const val REQUEST_FOREGROUND_AND_BACKGROUND_PERMISSION_RESULT_CODE = 33
private const val REQUEST_FOREGROUND_ONLY_PERMISSIONS_REQUEST_CODE = 34
private const val BACKGROUND_LOCATION_PERMISSION_INDEX = 1
/**
 * Index into grantResults. It also fits the single fine-location request, because that array has
 * exactly one entry.
 */
private const val LOCATION_PERMISSION_INDEX = 0
/**
 * Request code that checkPermissions passes to requestPermissions.
 */
private const val MY_PERMISSIONS_REQUEST_FOR_LOCATION = 1

class HomeActivity : BaseActivity(), HomeActivityViewModel.HomeNavigator {

    private lateinit var viewModel: HomeActivityViewModel
    private lateinit var activeOrdersAdapter: ActiveOrdersAdapter
    private lateinit var listedOrdersAdapter: ListedOrdersAdapter
    private lateinit var mFusedLocationClient: FusedLocationProviderClient
    /**
     * Set to this in init. The network helpers read it with !!, so init must run before any of
     * them.
     */
    private var mContext: Context? = null
    /**
     * Time of the last accepted tap, from SystemClock.elapsedRealtime, used for a 500 ms debounce
     * on the profile header and the verify-phone banner. Opening the side menu also stamps it, so
     * a header tap within 500 ms of opening the menu is ignored.
     */
    private var mLastClickTime: Long = 0
    lateinit var uiOperations: UiOperations
    lateinit var connection: ConnectionCheck
    /**
     * Set when a listed order is tapped and cleared on the next successful OrderStatusModel. Only
     * an accept that began with a listed-order tap therefore opens OrderDetailActivity.
     */
    private var navigateToDetails: Boolean = false
    /**
     * Id of the order whose details sheet is open, or 0 when no sheet is open.
     */
    private var currentShownOrderId: Int = 0
    /**
     * Computed once per instance. Q is API 29, the first level with a separate background location
     * permission.
     */
    private val runningQOrLater =
        android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q
    /**
     * Filled once by setUpDrawerItems. Its order fixes the positions that
     * DrawerBodyAdapter.listener matches.
     */
    private val drawerItems = ArrayList<DrawerItem>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.new_home_activity)
        viewModel = ViewModelProvider(this).get(HomeActivityViewModel::class.java)
        // setNavigator runs before init, so the navigator is already set when init's calls reach
        // the ViewModel.
        viewModel.setNavigator(this, this)
        activeOrdersAdapter = ActiveOrdersAdapter(this)
        listedOrdersAdapter = ListedOrdersAdapter(this)
        // init runs after setContentView because it looks up views by id.
        init()
    }

    /**
     * Explains why location is needed. "Turn on" dismisses the alert and runs checkPermissions,
     * while "No thanks" only dismisses it. Declining leaves the first-run flag set, so onStart
     * shows the alert again on the next start.
     */
    private fun showLocationAlert() {
        val builder = AlertDialog.Builder(this)

        with(builder)
        {
            setTitle(getString(R.string.location_permission))
            setMessage(getString(R.string.location_hint))
            setPositiveButton(getString(R.string.turn_on), positiveButtonClick)
            setOnDismissListener { }
            setNegativeButton(getString(R.string.no_thanks), negativeButtonClick)
            setOnDismissListener { }
            show()
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun handleStatusLayoutClick() {
        findViewById<ConstraintLayout>(R.id.cl_status).setOnClickListener { _ ->
            run {
                when (viewModel.getDriverUStatus(this)) {
                    "online" -> {
                        DriverStatusBottomSheet(viewModel, resources.getText(R.string.active) as String, ::checkIfDriverNotBlocked).show(
                            supportFragmentManager,
                            "DriverStatusBottomSheet"
                        )
                    }
                    "offline" -> {
                        DriverStatusBottomSheet(viewModel, resources.getText(R.string.offline) as String, ::checkIfDriverNotBlocked).show(
                            supportFragmentManager,
                            "DriverStatusBottomSheet"
                        )
                    }
                }
            }
        }
    }

    /**
     * Builds the two components directly and copies out their objects. connection and uiOperations
     * are lateinit, so this must run before any network helper or toast that uses them.
     */
    private fun setUpDagger() {
        val applicationComponent = DaggerConnectionCheckComponent.create()
        connection = applicationComponent.connection
        val operationsComponent = DaggerUiOperationsComponent.create()
        uiOperations = operationsComponent.uiOperations
    }

    /**
     * Called by the status sheet when an offline driver asks to go online. With a connection it
     * requests the approval status, and the answer reaches validateResponse, which sets the driver
     * online only when approved is true. When isApproved is false, nothing happens.
     */
    internal fun checkIfDriverNotBlocked(isApproved: Boolean) {
        if (isApproved) {
            if (connection.isInternetAvailable(mContext)) {
                // The token and the context are forced non-null, so this needs init to have set
                // mContext and an authorization to be stored.
                val apiResponse = viewModel.getApprovalStatusResponseFromRepo(
                    mContext?.let { viewModel.getAuthorizationFromRepo(it) }!!,
                    mContext!!
                )
                apiResponse.observe(this, Observer { response -> processResponse(response) })

            } else {
                Utils.hideLoadingDialog()
                uiOperations.renderToast(mContext, R.string.No_Internet_Connection)
            }
        }
    }


    /**
     * Redraws the status chip and the listed-orders area for "online" or "offline", and any other
     * string changes nothing. Going online also asks the ViewModel to show the listed orders, and
     * going offline asks it to hide them. The ViewModel calls this as well as validateResponse.
     */
    override fun changeDriverStatusLayout(status: String) {
        when (status) {
            "online" -> {
                val statusMessage = findViewById<TextView>(R.id.tv_status)
                statusMessage.text = getString(R.string.active)
                val icon = findViewById<ImageView>(R.id.iv_status_icon)
                icon.setImageDrawable(getDrawable(R.drawable.green_oval_background))
                val listedOrders = findViewById<RecyclerView>(R.id.rv_listed_orders)
                listedOrders.visibility = View.VISIBLE
                val emptyListed = findViewById<ConstraintLayout>(R.id.no_listed_layout)
                emptyListed.visibility = View.GONE
                viewModel.showListedOrder()
            }
            "offline" -> {
                val statusMessage = findViewById<TextView>(R.id.tv_status)
                statusMessage.text = getString(R.string.offline)
                val icon = findViewById<ImageView>(R.id.iv_status_icon)
                icon.setImageDrawable(getDrawable(R.drawable.red_oval_background))
                viewModel.hideListedOrders()
                val listedOrders = findViewById<RecyclerView>(R.id.rv_listed_orders)
                listedOrders.visibility = View.GONE
                val emptyListed = findViewById<ConstraintLayout>(R.id.no_listed_layout)
                emptyListed.visibility = View.VISIBLE

            }
        }
    }

    /**
     * An empty list shows the empty-state layout. Otherwise the items are added to the activity's
     * adapter, which is then attached to the RecyclerView again.
     */
    override fun showActiveOrders(activeOrdersList: List<ActiveOrderModel>) {
        if (activeOrdersList.isEmpty()) {
            val emptyActive = findViewById<ConstraintLayout>(R.id.no_active_layout)
            emptyActive.visibility = View.VISIBLE
            val activeOrders = findViewById<RecyclerView>(R.id.rv_active_orders)
            activeOrders.visibility = View.GONE
        } else {
            val emptyActive = findViewById<ConstraintLayout>(R.id.no_active_layout)
            emptyActive.visibility = View.GONE
            val activeOrders = findViewById<RecyclerView>(R.id.rv_active_orders)
            activeOrders.visibility = View.VISIBLE
            activeOrdersAdapter.addItems(activeOrdersList)
            findViewById<RecyclerView>(R.id.rv_active_orders).adapter =
                activeOrdersAdapter
            // listener is set on the adapter class, not on this instance, so it is shared by every
            // ActiveOrdersAdapter and the last assignment wins. A tap opens OrderDetailActivity
            // with the order id as the string extra "id".
            ActiveOrdersAdapter.listener = { _, order ->
                startActivity(
                    Intent(this@HomeActivity, OrderDetailActivity::class.java).putExtra(
                        "id",
                        order.id.toString()
                    )
                )
            }
        }
    }

    /**
     * Uses the same empty/non-empty switch as the active list, but every non-empty call installs a
     * new item animator and a new vertical LinearLayoutManager before adding the items.
     */
    override fun showListedOrders(listedOrdersList: List<ListedOrderModel>) {
        if (listedOrdersList.isEmpty()) {
            val emptyListed = findViewById<ConstraintLayout>(R.id.no_listed_layout)
            emptyListed.visibility = View.VISIBLE
            val listedOrders = findViewById<RecyclerView>(R.id.rv_listed_orders)
            listedOrders.visibility = View.GONE
        } else {
            val emptyListed = findViewById<ConstraintLayout>(R.id.no_listed_layout)
            emptyListed.visibility = View.GONE
            val listedOrders = findViewById<RecyclerView>(R.id.rv_listed_orders)
            listedOrders.visibility = View.VISIBLE
            val recyclerView = findViewById<RecyclerView>(R.id.rv_listed_orders)
            recyclerView.itemAnimator = DefaultItemAnimator()
            val llm = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            findViewById<RecyclerView>(R.id.rv_listed_orders).layoutManager = llm
            listedOrdersAdapter.addItems(listedOrdersList)


            findViewById<RecyclerView>(R.id.rv_listed_orders).adapter =
                listedOrdersAdapter

            // Also a class-level listener. A tap marks the flow with navigateToDetails and fetches
            // the details, and the response then opens a sheet in validateResponse. order.id is
            // forced non-null.
            ListedOrdersAdapter.listener = { _, order ->
                navigateToDetails = true
                getOrderDetails(order.id!!)
            }
        }
    }

    private fun init() {
        // mContext is set first because getDriverBalance and the helpers read it with !!.
        // setUpDagger must also come before getProfile and getDriverBalance, which use connection
        // and uiOperations.
        mContext = this
        // Only "ar" and "en" are handled. For "ar" the balance arrow is turned 180 degrees, "en"
        // sets it to 0, and any other language leaves the rotation from the layout.
        val lang = Utils.getCurrentLangUtil(this)
        when (lang) {
            "ar" -> {
                findViewById<ImageView>(R.id.arrow_balance).rotation = 180F
            }
            "en" -> {
                findViewById<ImageView>(R.id.arrow_balance).rotation = 0F
            }
        }
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this)!!
        setUpDagger()
        handleStatusLayoutClick()
        setUpStatusBar()
        setUpDrawerItems()
        showUserData()
        getProfile()
        setUpChat()
        getDriverBalance()
    }

    /**
     * orderId is forced non-null. The reply goes through processResponse and, as an
     * OrderDetailsModel, opens a details sheet unless that order's sheet is already showing.
     */
    private fun getOrderDetails(orderId: String?) {
        if (connection.isInternetAvailable(this)) {
            val apiResponse = viewModel.getOrderDetailsResponseFromRepo(orderId!!, this)
            apiResponse.observe(this, Observer { response -> processResponse(response) })
        } else {
            Utils.hideLoadingDialog()
            uiOperations.renderToast(this, R.string.No_Internet_Connection)
        }
    }


    /**
     * From API 23 the status bar becomes white with dark icons. The assignment replaces any other
     * system UI flags on the decor view, and older versions keep the theme's bar.
     */
    private fun setUpStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.statusBarColor = Color.WHITE
        }
    }

    /**
     * Runs on every start, not only on creation, so the permission check and the tracking service
     * are revisited each time the screen comes back. On first run the explanation alert comes
     * first, and its positive button leads to checkPermissions. The first-run value is forced
     * non-null.
     */
    override fun onStart() {
        super.onStart()
        val firstRun: Boolean = viewModel.getFirstRun(this)!!
        if (firstRun) {
            showLocationAlert()
        } else {
            checkPermissions()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        this.finish()
    }


    /**
     * Works only when the stored chat login status is CHAT_LOGIN_SUCCESS; otherwise it shows an
     * offline toast. The user is fetched asynchronously through the chat library, and the loading
     * dialog stays up until either callback hides it. On success the uid, avatar, status and name
     * go to the message list as extras with type "user". On error the failure is only logged.
     */
    override fun openChat(with: String) {
        if (viewModel.getChatLoginStatus(this) == "CHAT_LOGIN_SUCCESS") {
            Utils.showLoadingDialog(this)
            val intent =
                Intent(this, BeldeTroMessageListActivity::class.java)
            BeldeTro.getUser(with, object : BeldeTro.CallbackListener<User>() {
                override fun onSuccess(users: User?) {
                    Log.d("comet chat", "User details fetched for user: $users")
                    Utils.hideLoadingDialog()
                    intent.putExtra("uid", users?.uid)
                    intent.putExtra("avatar", users?.avatar)
                    intent.putExtra("status", users?.status)
                    intent.putExtra("name", users?.name)
                    intent.putExtra("type", "user")
                    startActivity(intent)

                }

                override fun onError(e: BeldeTroException?) {
                    Log.d("comet Chat", "User details fetching failed with exception: " + e?.message)
                    Utils.hideLoadingDialog()

                }
            })
        } else {
            Toast.makeText(this, getString(R.string.we_are_offline), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Starts a chat login only when the stored status is not already success, so later launches
     * skip it.
     */
    private fun setUpChat() {
        if (viewModel.getChatLoginStatus(this) != "CHAT_LOGIN_SUCCESS") {
            viewModel.setUpChat(this)
        }

    }

    /**
     * Six entries are added in a fixed order: trips, balance, settings, help, terms and log out.
     * The listener's positions 0 to 5 depend on this order.
     */
    private fun setUpDrawerItems() {
        drawerItems.add(
            DrawerItem(
                resources.getString(R.string.my_trips),
                R.drawable.ic_my_trips_icon
            )
        )
        drawerItems.add(
            DrawerItem(
                resources.getString(R.string.my_balance),
                R.drawable.ic_my_balance_icon
            )
        )
        drawerItems.add(
            DrawerItem(
                resources.getString(R.string.settings),
                R.drawable.ic_settings_icon
            )
        )
        drawerItems.add(
            DrawerItem(
                resources.getString(R.string.help),
                R.drawable.ic_help_icon
            )
        )
        drawerItems.add(
            DrawerItem(
                resources.getString(R.string.terms_conditions),
                R.drawable.ic_terms_icon
            )
        )
        drawerItems.add(
            DrawerItem(
                resources.getString(R.string.log_out),
                R.drawable.ic_log_out_icon
            )
        )
        findViewById<RecyclerView>(R.id.nav_drawer_body_list).layoutManager =
            LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.nav_drawer_body_list).adapter =
            DrawerBodyAdapter(drawerItems, this)
        findViewById<ImageButton>(R.id.openSideMenu).setOnClickListener {
            mLastClickTime = SystemClock.elapsedRealtime()
            findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START)
        }

        // The entries that open another screen close the drawer. Help and log out leave it open.
        DrawerBodyAdapter.listener = { position ->
            when (position) {
                0 -> {
                    startActivity(Intent(this@HomeActivity, MyTripsActivity::class.java))
                    findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(
                        GravityCompat.START
                    )
                }
                1 -> {
                    startActivity(Intent(this@HomeActivity, BalanceActivity::class.java))
                    findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(
                        GravityCompat.START
                    )
                }
                2 -> {
                    startActivity(Intent(this@HomeActivity, SettingsActivity::class.java))
                    findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(
                        GravityCompat.START
                    )
                }
                3 -> {
                    // Help opens a chat with the fixed user id "1".
                    openChat("1")
                }
                4 -> {
                    startActivity(Intent(this@HomeActivity, TermsActivity::class.java))
                    findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(
                        GravityCompat.START
                    )
                }
                5 -> {
                    logout()
                }

            }
        }

    }


    /**
     * Sends the logout with the stored token, which is forced non-null. Local sign-out and the
     * move to the login screen happen only when validateResponse receives a LogoutResponse with
     * status success.
     */
    private fun logout() {
        if (connection.isInternetAvailable(this)) {
            val apiResponse =
                viewModel.logoutFromServer(this, viewModel.getAuthorizationFromRepo(
                    this
                )!!)
            apiResponse.observe(this, Observer { response -> processResponse(response) })
        } else {
            Utils.hideLoadingDialog()
            uiOperations.renderToast(this, R.string.No_Internet_Connection)
        }
    }

    /**
     * Fills the drawer header and the top bar from values the ViewModel reads with this context,
     * and Glide loads the avatar. The phone line is the number, a space and a plus sign before the
     * country code, so phone P with code C shows as "P +C".
     */
    private fun showUserData() {
        findViewById<NavigationView>(R.id.nav_view).getHeaderView(0)
            .findViewById<TextView>(R.id.user_name_side).text = viewModel.getFullName(this)

        findViewById<NavigationView>(R.id.nav_view).getHeaderView(0)
            .findViewById<TextView>(R.id.user_phone_side).text =
            viewModel.getPhoneNumber(this) + " +" + viewModel.getCountryCode(this)
        Glide.with(this).load(viewModel.getUserImage(this))
            .into(findViewById<NavigationView>(R.id.nav_view).getHeaderView(0)
                .findViewById<CircularImageView>(R.id.user_image_side))
        findViewById<TextView>(R.id.home_bar_greeting).text = checkTimeOfDay()
        findViewById<TextView>(R.id.home_bar_user_name).text = viewModel.getFullName(this)
        findViewById<NavigationView>(R.id.nav_view).getHeaderView(0).setOnClickListener {
            // Taps within 500 ms of the last accepted tap, or of opening the menu, are dropped.
            // For example, a menu opened at 1000 ms and a tap at 1300 ms differ by 300, so that
            // tap is ignored.
            if (SystemClock.elapsedRealtime() - mLastClickTime < 500) return@setOnClickListener
            mLastClickTime = SystemClock.elapsedRealtime()
            val intent = Intent(this, ProfileActivity::class.java)
            startActivity(intent)
            findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(
                GravityCompat.START
            )
        }
    }

    /**
     * Uses the device's local hour. Hours 0 to 11 give the morning greeting and 12 to 23 the
     * evening one, so 11:59 counts as morning and 12:00 as evening.
     */
    private fun checkTimeOfDay(): String {
        val calendar = Calendar.getInstance()
        val hour = calendar[Calendar.HOUR_OF_DAY]
        return when (hour) {
            in 0..11 -> {
                getString(R.string.morning)
            }
            in 12..23 -> {
                getString(R.string.evening)
            }
            else -> {
                getString(R.string.morning)
            }
        }
    }

    /**
     * Wires the balance card to open BalanceActivity, then requests the balance. The value is
     * written into the card later, in validateResponse.
     */
    private fun getDriverBalance() {
        findViewById<ConstraintLayout>(R.id.balance_layout).setOnClickListener { _ ->
            run {
                startActivity(Intent(mContext, BalanceActivity::class.java))
            }
        }
        if (connection.isInternetAvailable(mContext)) {
            val apiResponse = viewModel.getDriverBalanceResponseFromRepo(
                mContext?.let { viewModel.getAuthorizationFromRepo(it) }!!,
                mContext!!
            )
            apiResponse.observe(this, Observer { response -> processResponse(response) })
        } else {
            Utils.hideLoadingDialog()
            uiOperations.renderToast(mContext, R.string.No_Internet_Connection)
        }
    }

    /**
     * The profile reply is used only to decide whether the verify-phone banner replaces the
     * balance card.
     */
    private fun getProfile() {

        if (connection.isInternetAvailable(this)) {
            val token = viewModel.getAuthorizationFromRepo(this).toString()
            if (token != null) {

                val apiResponse = viewModel.getProfileResponseFromRepo(token, this)

                apiResponse.observe(this, Observer { response -> processResponse(response) })
            }
        } else {
            Utils.hideLoadingDialog()
            uiOperations.renderToast(this, R.string.No_Internet_Connection)
        }
    }

    /**
     * An unverified phone swaps the balance card for the verify banner. INVISIBLE, unlike GONE,
     * keeps the hidden view's space, so the swap does not move the surrounding views. The verified
     * flag is forced non-null.
     */
    private fun checkIfPhoneVerified(getProfileResponse: GetProfileResponseGetProfileDTO) {
        if (!getProfileResponse.data?.phoneVerified!!) {
            findViewById<ConstraintLayout>(R.id.cl_verify_phone_layout).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.balance_layout).visibility = View.INVISIBLE
        } else {
            findViewById<ConstraintLayout>(R.id.cl_verify_phone_layout).visibility = View.INVISIBLE
            findViewById<ConstraintLayout>(R.id.balance_layout).visibility = View.VISIBLE

        }
        // The cancel icon hides the banner only for this screen instance, and the next profile
        // reply shows it again while the phone remains unverified.
        findViewById<ImageView>(R.id.iv_cancel).setOnClickListener {
            findViewById<ConstraintLayout>(R.id.cl_verify_phone_layout).visibility = View.INVISIBLE
            findViewById<ConstraintLayout>(R.id.balance_layout).visibility = View.VISIBLE

        }
        findViewById<ConstraintLayout>(R.id.cl_verify_phone_layout).setOnClickListener {
            // Uses the same 500 ms debounce as the drawer header, so a double tap opens
            // ProfileActivity only once.
            if (SystemClock.elapsedRealtime() - mLastClickTime < 500) return@setOnClickListener
            mLastClickTime = SystemClock.elapsedRealtime()
            val intent = Intent(this, ProfileActivity::class.java)
            startActivity(intent)
        }
    }

    /**
     * The single handler for every request made here. LOADING shows the loading dialog, SUCCESS
     * passes the data on, and ERROR hides the dialog and hands the error to handleErrorState. The
     * response and its error are forced non-null.
     */
    private fun processResponse(response: Resource<Any>?) {
        when (response!!.status) {
            Status.LOADING -> {
                Utils.showLoadingDialog(this)
            }
            Status.SUCCESS -> {
                validateResponse(response.data)
            }
            Status.ERROR -> {
                Utils.hideLoadingDialog()
                handleErrorState(this, uiOperations, response.error!!)
            }
        }
    }

    /**
     * Handles the payload by its runtime type. The loading dialog is hidden first for every type,
     * and types not listed here are ignored.
     */
    private fun validateResponse(data: Any?) {
        Utils.hideLoadingDialog()
        when (data) {
            is LogoutResponse -> {
                // On success the local session is cleared, the status is stored as offline, and
                // the activity finishes after opening login, so back does not return here.
                // Otherwise the server's message is shown.
                if (data.status.equals("success")) {
                    viewModel.logout(this)
                    viewModel.updateDriverStatus("offline", this)
                    startActivity(Intent(this, LoginActivity::class.java))
                    finish()
                } else {
                    uiOperations.renderToastGivenString(this, data.message!!)

                }
            }
            is ApprovalStatusResponseApprovalStatusDTO -> {
                // Only a success status is acted on. approved true stores online and redraws the
                // layout, false warns and stores offline, and a null approved does nothing.
                if (data.status.equals("success")) {
                    when {
                        data.data?.approved == true -> {
                            viewModel.updateDriverStatus("online", this)
                            changeDriverStatusLayout("online")
                        }
                        data.data?.approved == false -> {
                            Toast.makeText(
                                this,
                                getText(R.string.cant_go_online),
                                Toast.LENGTH_LONG
                            ).show()
                            viewModel.updateDriverStatus("offline", this)
                        }
                    }
                }
            }
            is DriverBalanceResponseDriverBalanceDTO -> {
                // The balance string is shown as it came, followed by a space and the currency
                // label, so "150.00" becomes "150.00 " plus that label. A null or empty balance
                // leaves the previous text.
                if (!data.balance.isNullOrEmpty()) {
                    findViewById<TextView>(R.id.your_balance_txt).text =
                        data.balance.toString() + " " + getString(
                            R.string.sar
                        )
                }

            }
            is OrderDetailsModel -> {
                // Skip orders whose sheet is already on screen
                if (currentShownOrderId != data.data?.id) {
                    currentShownOrderId = data.data?.id!!
                    // order_type "new_order" opens the vendor-side sheet, and any other value,
                    // null included, opens the return sheet. Both are made non-cancelable, so back
                    // and outside taps do nothing and closing goes through the sheet's own
                    // dismiss.
                    when (data.data?.order_type) {
                        "new_order" -> {
                            ShowOrderDetailsSheet(data, viewModel, ::handleOrderAction).apply {
                                isCancelable = false
                            }.show(supportFragmentManager, "ShowOrderDetailsSheet")
                        }
                        else ->  {
                            ShowReturnOrderDetailsSheet(data, viewModel, ::handleOrderAction).apply {
                                isCancelable = false
                            }.show(supportFragmentManager, "ShowReturnOrderDetailsSheet")
                        }
                    }
                }

            }
            is GetProfileResponseGetProfileDTO -> {
                if (data.status.equals("success")) {
                    checkIfPhoneVerified(data)
                }
            }
            is OrderStatusModel -> {
                // An error status shows the server's message. Otherwise, if the accept began with
                // a listed-order tap, the flag is cleared and OrderDetailActivity opens only when
                // the returned status is "processing".
                if (data.status == "error") {
                    uiOperations.renderToastGivenString(this, data.message!!)
                } else {
                    if (navigateToDetails) {
                        navigateToDetails = false
                        when (data.data!!.status) {
                            "processing" -> {
                                startActivity(
                                    Intent(this, OrderDetailActivity::class.java).putExtra(
                                        "id",
                                        data.data!!.id!!.toString()
                                    )
                                )
                            }

                        }

                    }
                }
            }
        }

    }


    /**
     * Offers the opposite of the current status. currentStatus is the localized label from
     * handleStatusLayoutClick, and it is compared with the same string resources to pick the
     * button and the action.
     */
    class DriverStatusBottomSheet(var viewModel: HomeActivityViewModel, var currentStatus: String, var checkIfDriverBlocked: (Boolean) -> Unit) :
        SuperBottomSheetFragment() {
        companion object {
            /**
             * Holds the sheet created most recently. Both buttons dismiss through it, so they act
             * on that instance rather than on the one whose button was pressed, if those differ.
             */
            var sheet: SuperBottomSheetFragment? = null
        }

        override fun getCornerRadius(): Float {
            return requireContext().resources.getDimension(R.dimen._8sdp)
        }

        override fun getStatusBarColor(): Int {
            return Color.WHITE
        }

        override fun getPeekHeight(): Int {
            return requireContext().resources.getDimension(R.dimen._140sdp).toInt()
        }

        lateinit var rootView: View

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View {
            super.onCreateView(inflater, container, savedInstanceState)
            rootView = inflater.inflate(R.layout.driver_status_bottom_sheet, container, false)
            sheet = this
            val changeStatusButton = rootView.findViewById<AppCompatButton>(R.id.btn_change_status)
            val cancelButton = rootView.findViewById<AppCompatButton>(R.id.btn_cancel)
            when (currentStatus) {
                // The active label gets the red change-to-offline button, and the offline label
                // gets the yellow change-to-active one. Any other label leaves the button as the
                // layout defines it.
                resources.getText(R.string.active) -> {
                    changeStatusButton.text = resources.getText(R.string.change_to_offline)
                    changeStatusButton.background =
                        resources.getDrawable(R.drawable.big_red_button)

                }
                resources.getText(R.string.offline) -> {
                    changeStatusButton.text = resources.getText(R.string.change_to_active)
                    changeStatusButton.background =
                        resources.getDrawable(R.drawable.big_yellow_button)

                }
            }
            cancelButton.setOnClickListener { _ ->
                run {
                    sheet!!.dismiss()
                }
            }
            changeStatusButton.setOnClickListener { _ ->
                run {
                    when (currentStatus) {
                        resources.getText(R.string.active) -> {
                            // Going offline is stored directly, with no server check.
                            viewModel.updateDriverStatus("offline", activity!!)
                        }
                        resources.getText(R.string.offline) -> {
                            // Always passes true, so whether the driver goes online is decided by
                            // the server's approved flag in validateResponse.
                            val isApproved = true
                            checkIfDriverBlocked(isApproved)
                        }
                    }
                    // The sheet is dismissed after either action, and after neither if the label
                    // matched no branch.
                    sheet!!.dismiss()
                }
            }
            return rootView
        }
    }

    /**
     * Shows a new order from the vendor's side, with map, call and chat actions aimed at the
     * vendor. handleAction receives the order id when the driver chooses the order and 0 whenever
     * the sheet is dismissed, including right after a choice.
     */
    class ShowOrderDetailsSheet(
        var data: OrderDetailsModel,
        var viewModel: HomeActivityViewModel,
        var handleAction: (Int) -> Unit
    ) : SuperBottomSheetFragment() {
        override fun getPeekHeight(): Int {
            return requireContext().resources.getDimension(R.dimen._380sdp).toInt()
        }

        override fun getBackgroundColor(): Int {
            return Color.TRANSPARENT
        }

        override fun getStatusBarColor(): Int {
            return Color.TRANSPARENT
        }

        lateinit var rootView: View

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View {
            super.onCreateView(inflater, container, savedInstanceState)
            rootView = inflater.inflate(R.layout.order_details_bottomsheet, container, false)
            showOrderDetails(rootView, data)
            return rootView
        }

        @SuppressLint("SetTextI18n", "UseCompatLoadingForDrawables")
        private fun showOrderDetails(view: View, data: OrderDetailsModel) {
            val orderStatus = data.data!!.status
            val iconLocation = view.findViewById<ImageView>(R.id.iv_location)
            val iconCall = view.findViewById<ImageView>(R.id.iv_call)
            val iconChat = view.findViewById<ImageView>(R.id.iv_chat)
            val clientAvatar = view.findViewById<ImageView>(R.id.iv_client)
            val clientName = view.findViewById<TextView>(R.id.client_name)
            val orderNumber = view.findViewById<TextView>(R.id.tv_order_number)
            val shippingSize = view.findViewById<TextView>(R.id.tv_shipping_size)
            val vendorLocation = view.findViewById<TextView>(R.id.tv_vendor_location)
            val userLocation = view.findViewById<TextView>(R.id.tv_user_location)
            val orderDetails = view.findViewById<TextView>(R.id.tv_order_details)
            val packageNumber = view.findViewById<TextView>(R.id.tv_package_number)
            val cl_total = view.findViewById<ConstraintLayout>(R.id.cl_total)
            val cl_subTotal = view.findViewById<ConstraintLayout>(R.id.cl_subTotal)
            val cl_delivery = view.findViewById<ConstraintLayout>(R.id.cl_delivery)
            val totalPlace = view.findViewById<TextView>(R.id.tv_total)
            val subTotalPlace = view.findViewById<TextView>(R.id.tv_subtotal)
            val deliveryCost = view.findViewById<TextView>(R.id.tv_delivery)
            val orderDetailsTitle = view.findViewById<TextView>(R.id.tv_name)
            val orderDistance = view.findViewById<TextView>(R.id.tv_distance_size)
            val paymentWay = view.findViewById<TextView>(R.id.tv_payment_type)
            val chooseButton = view.findViewById<AppCompatButton>(R.id.btn_change_status)
            // The distance is rounded to two decimals with half-even rounding and wrapped in
            // quotes, so 12.3456 shows as "12.35" followed by the KM label. totalDistance is
            // forced non-null.
            orderDistance.text =
                resources.getString(R.string.total_distance) + " : " + "\"" + BigDecimal(
                    data.data?.totalDistance!!
                ).setScale(
                    2,
                    RoundingMode.HALF_EVEN
                ).toString() + "\"" + " " + getString(
                    R.string.KM
                )
            view.findViewById<ConstraintLayout>(R.id.back_layout).setOnClickListener { this.dismiss() }
            iconLocation.setOnClickListener {
                // storeLocation must hold at least two comma-separated parts. The first and second
                // parts are passed to the map intent in that order, and any further parts are
                // ignored.
                val vendorLocation = data.data?.storeLocation?.split(",")
                googleMapIntent(vendorLocation!![0], vendorLocation[1], this.activity!!)
            }
            iconCall.setOnClickListener {
                phoneIntent(data.data?.vendorPhone.toString(), this.activity!!)
            }
            iconChat.setOnClickListener {
                viewModel.openChatWith(data.data?.vendor_id.toString())
            }
            Glide.with(this).load(data.data?.vendorAvatar).into(clientAvatar)
            clientName.text = data.data?.store
            orderNumber.text =
                getString(R.string.order_number) + " " + data.data?.orderNumber.toString()
            shippingSize.text = getString(R.string.shipping_size) +
                    " " + "\"" + data.data?.packageSize.toString() + " " + getString(R.string.kg) + "\"" + " "
            vendorLocation.text = data.data?.storeGeolocation
            userLocation.text = data.data?.userGeolocation
            orderDetailsTitle.text = getString(R.string.vendor_data)
            // Each description is followed by a comma, so items Milk and Bread give "Milk,Bread,".
            // An empty or null list leaves the layout's text.
            data.data?.orderItems?.let {
                if (it.isNotEmpty()) {
                    var orderItem = ""
                    for (item in it) {
                        orderItem += item?.description + ","
                    }
                    orderDetails.text = orderItem
                }
            }
            packageNumber.text =
                getString(R.string.package_number) + " " + "\"" + data.data?.packageCount.toString() + "\"" + " "
            subTotalPlace.text = data.data?.amount_with_vat.toString()
            deliveryCost.text = data.data?.delivery_fees_with_vat.toString()
            totalPlace.text = data.data?.total_order.toString()

            // The comparison is exact and case-sensitive. Only "Cash" shows the subtotal, delivery
            // and total rows, while any other value, null included, shows only the delivery row
            // and the pay-online label.
            if (data.data?.payment_gateway != "Cash") {
                cl_subTotal.visibility = View.GONE
                cl_delivery.visibility = View.VISIBLE
                cl_total.visibility = View.GONE
            } else {
                cl_subTotal.visibility = View.VISIBLE
                cl_delivery.visibility = View.VISIBLE
                cl_total.visibility = View.VISIBLE
            }
            val string = getString(
                when (data.data?.payment_gateway) {
                    "Cash" -> {
                        R.string.cash_on_delivery
                    }
                    else -> {
                        R.string.pay_online
                    }
                }
            )
            val content = SpannableString(string)
            // The whole label is underlined by spanning it from index 0 to its length.
            content.setSpan(UnderlineSpan(), 0, content.length, 0)
            paymentWay.text = content
            chooseButton.setOnClickListener {
                // The id is reported before dismiss, so the accept request starts first and the
                // reset to 0 from dismiss follows it.
                handleAction(data.data?.id!!)
                dismiss()
            }
        }
        /**
         * The back row, the choose button and any direct dismiss all end here, so the activity's
         * currentShownOrderId is reset on every close.
         */
        override fun dismiss() {
            super.dismiss()
            handleAction(0)
        }
    }

    /**
     * Uses the same layout logic as the new-order sheet, but the map, call and chat actions and
     * the avatar and name target the customer instead of the vendor, and the title uses the user
     * data label.
     */
    class ShowReturnOrderDetailsSheet(
        var data: OrderDetailsModel,
        var viewModel: HomeActivityViewModel,
        var handleAction: (Int) -> Unit
    ) : SuperBottomSheetFragment() {

        override fun getPeekHeight(): Int {
            return requireContext().resources.getDimension(R.dimen._380sdp).toInt()
        }

        override fun getBackgroundColor(): Int {
            return Color.TRANSPARENT
        }

        override fun getStatusBarColor(): Int {
            return Color.TRANSPARENT
        }

        lateinit var rootView: View

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View {
            super.onCreateView(inflater, container, savedInstanceState)
            rootView = inflater.inflate(R.layout.order_details_returned_bottomsheet, container, false)
            showOrderDetails(rootView, data)
            return rootView
        }

        @SuppressLint("SetTextI18n", "UseCompatLoadingForDrawables")
        private fun showOrderDetails(view: View, data: OrderDetailsModel) {
            val orderStatus = data.data!!.status
            val iconLocation = view.findViewById<ImageView>(R.id.iv_location)
            val iconCall = view.findViewById<ImageView>(R.id.iv_call)
            val iconChat = view.findViewById<ImageView>(R.id.iv_chat)
            val clientAvatar = view.findViewById<ImageView>(R.id.iv_client)
            val clientName = view.findViewById<TextView>(R.id.client_name)
            val orderNumber = view.findViewById<TextView>(R.id.tv_order_number)
            val shippingSize = view.findViewById<TextView>(R.id.tv_shipping_size)
            val vendorLocation = view.findViewById<TextView>(R.id.tv_vendor_location)
            val userLocation = view.findViewById<TextView>(R.id.tv_user_location)
            val orderDetails = view.findViewById<TextView>(R.id.tv_order_details)
            val packageNumber = view.findViewById<TextView>(R.id.tv_package_number)
            val cl_total = view.findViewById<ConstraintLayout>(R.id.cl_total)
            val cl_subTotal = view.findViewById<ConstraintLayout>(R.id.cl_subTotal)
            val cl_delivery = view.findViewById<ConstraintLayout>(R.id.cl_delivery)
            val totalPlace = view.findViewById<TextView>(R.id.tv_total)
            val subTotalPlace = view.findViewById<TextView>(R.id.tv_subtotal)
            val deliveryCost = view.findViewById<TextView>(R.id.tv_delivery)
            val orderDetailsTitle = view.findViewById<TextView>(R.id.tv_name)
            val orderDistance = view.findViewById<TextView>(R.id.tv_distance_size)
            orderDistance.text =
                resources.getString(R.string.total_distance) + " : " + "\"" + BigDecimal(
                    data.data?.totalDistance!!
                ).setScale(
                    2,
                    RoundingMode.HALF_EVEN
                ).toString() + "\"" + " " + getString(
                    R.string.KM
                )
            val paymentWay = view.findViewById<TextView>(R.id.tv_payment_type)
            val chooseButton = view.findViewById<AppCompatButton>(R.id.btn_change_status)
            view.findViewById<ConstraintLayout>(R.id.back_layout).setOnClickListener { this.dismiss() }
            iconLocation.setOnClickListener {
                // userLocation must hold at least two comma-separated parts, passed to the map
                // intent in order.
                val userLocationCoordinates = data.data?.userLocation?.split(",")
                googleMapIntent(userLocationCoordinates!![0], userLocationCoordinates[1], this.activity!!)
            }
            iconCall.setOnClickListener {
                phoneIntent(data.data?.userPhone.toString(), this.activity!!)
            }
            iconChat.setOnClickListener {
                viewModel.openChatWith(data.data?.user_id.toString())
            }
            Glide.with(this).load(data.data?.userAvatar).into(clientAvatar)
            clientName.text = data.data?.user
            orderNumber.text =
                getString(R.string.order_number) + " " + data.data?.orderNumber.toString()
            shippingSize.text = getString(R.string.shipping_size) +
                    " " + "\"" + data.data?.packageSize.toString() + " " + getString(R.string.kg) + "\"" + " "
            vendorLocation.text = data.data?.storeGeolocation
            userLocation.text = data.data?.userGeolocation
            data.data?.orderItems?.let {
                if (it.isNotEmpty()) {
                    var orderItem = ""
                    for (item in it) {
                        orderItem += item?.description + ","
                    }
                    orderDetails.text = orderItem
                }
            }
            packageNumber.text =
                getString(R.string.package_number) + " " + "\"" + data.data?.packageCount.toString() + "\"" + " "
            subTotalPlace.text = data.data?.amount_with_vat.toString()
            deliveryCost.text = data.data?.delivery_fees_with_vat.toString()
            totalPlace.text = data.data?.total_order.toString()
            orderDetailsTitle.text = getString(R.string.user_data)
            if (data.data?.payment_gateway != "Cash") {
                cl_subTotal.visibility = View.GONE
                cl_delivery.visibility = View.VISIBLE
                cl_total.visibility = View.GONE
            } else {
                cl_subTotal.visibility = View.VISIBLE
                cl_delivery.visibility = View.VISIBLE
                cl_total.visibility = View.VISIBLE
            }
            val string = getString(
                when (data.data?.payment_gateway) {
                    "Cash" -> {
                        R.string.cash_on_delivery
                    }
                    else -> {
                        R.string.pay_online
                    }
                }
            )
            val content = SpannableString(string)
            content.setSpan(UnderlineSpan(), 0, content.length, 0)
            paymentWay.text = content
            chooseButton.setOnClickListener {
                handleAction(data.data?.id!!)
                dismiss()
            }
        }
        /**
         * As in the new-order sheet, every close reports 0 to the activity.
         */
        override fun dismiss() {
            super.dismiss()
            handleAction(0)
        }
    }

    private fun handleOrderAction(orderId: Int) {
        // A non-zero id posts status "processing" for that order, and the OrderStatusModel reply
        // is handled in validateResponse.
        if (orderId != 0) {
            if (connection.isInternetAvailable(mContext)) {
                val apiResponse = viewModel.acceptOrder(
                    orderId.toString(),
                    "processing",
                    this
                )
                apiResponse.observe(this, Observer { response -> processResponse(response) })
            } else {
                Utils.hideLoadingDialog()
                uiOperations.renderToast(mContext, R.string.No_Internet_Connection)
            }
        } else {
            // 0 means the sheet was closed, so the same order may be shown again
            currentShownOrderId = 0
        }

    }

    /**
     * Only MY_PERMISSIONS_REQUEST_FOR_LOCATION, from checkPermissions, is handled. Once fine
     * location is granted, the first-run flag is cleared so onStart skips the explanation alert
     * from then on. The foreground/background request's codes are not acted on here.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        when (requestCode) {
            MY_PERMISSIONS_REQUEST_FOR_LOCATION -> {
                // An empty result, such as from an interrupted request, or a denial leaves the
                // first-run flag set, so onStart shows the explanation alert again on the next
                // start.
                if (grantResults.isNotEmpty() && grantResults[LOCATION_PERMISSION_INDEX] == PackageManager.PERMISSION_GRANTED) {
                    viewModel.setFirstRun(this, false)
                    runLocationService()
                }
            }
        }
    }

    /**
     * REQUEST_TURN_DEVICE_LOCATION_ON is the location-settings resolution started in
     * checkDeviceLocationSettings; re-checking with resolve=false avoids prompting again and falls
     * back to the alert if settings are still off.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_TURN_DEVICE_LOCATION_ON) {
            checkDeviceLocationSettings(false)
        }
        // Forward the result to the fragment currently shown in the nav host
        var fragment: Fragment? = null
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment?
        fragment = navHostFragment!!.childFragmentManager.fragments[0]
        fragment?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Positive button of the location alert: the permission flow starts after the dialog is
     * closed.
     */
    private val positiveButtonClick = { dialog: DialogInterface, _: Int ->
        dialog.dismiss()
        checkPermissions()
    }

    private val negativeButtonClick = { dialog: DialogInterface, _: Int ->
        dialog.dismiss()
    }

    /**
     * Asks only for ACCESS_FINE_LOCATION with MY_PERMISSIONS_REQUEST_FOR_LOCATION; if it is already
     * granted, the tracking service is started or refreshed directly.
     */
    private fun checkPermissions() {
        val permissionState =
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        val permissionsList = mutableListOf<String>()
        if (permissionState != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(Manifest.permission.ACCESS_FINE_LOCATION)
            if (permissionsList.isNotEmpty()) {
                requestPermissions(
                    permissionsList.toTypedArray(),
                    MY_PERMISSIONS_REQUEST_FOR_LOCATION
                )
            }
        } else {
            runLocationService()
        }
    }

    /**
     * Scans the services that ActivityManager reports as running and matches them by fully
     * qualified class name.
     */
    private fun isMyServiceRunning(serviceClass: Class<*>): Boolean {
        val manager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (service in manager.getRunningServices(Int.MAX_VALUE)) {
            if (serviceClass.name == service.service.className) {
                return true
            }
        }
        return false
    }


    /**
     * Starts the service if it is not running. A running service is restarted only when the
     * ViewModel reports a profile change, and is otherwise left alone.
     */
    private fun runLocationService() {
        if (!isMyServiceRunning(TrackLocationService::class.java)) {
            startTrackingService()
        } else {
            if (viewModel.getProfileChangeStatus(this)) {
                stopService(Intent(this, TrackLocationService::class.java))
                startTrackingService()
            }
        }
    }

    private fun startTrackingService() {
        // Static settings on the service class are assigned before the start call: intervals of
        // 50000 and 15000, and a notification that reopens this activity.
        TrackLocationService.LocationInterval = 50000
        TrackLocationService.LocationFastestInterval = 15000
        val i = Intent(this, HomeActivity::class.java)
        // Request code 0 with FLAG_UPDATE_CURRENT reuses the same PendingIntent on every start and
        // refreshes its extras.
        val pi = PendingIntent.getActivity(this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT)
        TrackLocationService.contentIntent = pi
        TrackLocationService.NotificationTitle = getString(R.string.app_name)
        TrackLocationService.NotificationTxt = ""
        TrackLocationService.drawable_small = R.mipmap.notification_icon
        // From API 26 the service is started as a foreground service. Older versions use a plain
        // start and show a toast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(Intent(this, TrackLocationService::class.java))
        } else {
            startService(Intent(this, TrackLocationService::class.java))
            Toast.makeText(this, "Tracking Started..", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * With resolve=true, a resolvable settings failure opens the system dialog under
     * REQUEST_TURN_DEVICE_LOCATION_ON; otherwise, or if the dialog cannot be launched, the
     * explanation alert is shown. On success it reads the last known location.
     */
    private fun checkDeviceLocationSettings(resolve: Boolean = true) {
        // The settings check measures the device against this request: high accuracy with 3000 ms
        // updates.
        val locationRequest = LocationRequest().apply {
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            interval = 3000
            fastestInterval = 3000
        }
        val builder = LocationSettingsRequest.Builder()
            .addLocationRequest(locationRequest)
        val settingsClient = LocationServices.getSettingsClient(this)
        val locationSettingsResponseTask =
            settingsClient?.checkLocationSettings(builder.build())
        locationSettingsResponseTask?.addOnFailureListener { exception ->
            if (exception is ResolvableApiException && resolve) {
                try {
                    startIntentSenderForResult(
                        exception.resolution.intentSender,
                        REQUEST_TURN_DEVICE_LOCATION_ON, null, 0, 0, 0, null
                    )
                } catch (sendEx: IntentSender.SendIntentException) {
                    showLocationAlert()
                }
            } else {
                showLocationAlert()
            }
        }
        // The complete listener also runs after a failure, but it acts only on success, by reading
        // the last location.
        locationSettingsResponseTask?.addOnCompleteListener {
            if (it.isSuccessful) {
                getLastLocation()
            }
        }
    }

    private fun foregroundAndBackgroundLocationPermissionApproved(): Boolean {
        val foregroundLocationApproved = (
                PackageManager.PERMISSION_GRANTED ==
                        ContextCompat.checkSelfPermission(
                            this,
                            Manifest.permission.ACCESS_FINE_LOCATION
                        ))
        // Before Q there is no separate background permission, so the foreground grant alone
        // decides the result.
        val backgroundPermissionApproved =
            if (runningQOrLater) {
                PackageManager.PERMISSION_GRANTED ==
                        ContextCompat.checkSelfPermission(
                            this, Manifest.permission.ACCESS_BACKGROUND_LOCATION
                        )
            } else {
                true
            }
        return foregroundLocationApproved && backgroundPermissionApproved
    }

    private fun requestForegroundAndBackgroundLocationPermissions() {
        if (foregroundAndBackgroundLocationPermissionApproved())
            return
        // permissionsArray is a var because += creates a new array with background location
        // appended.
        var permissionsArray = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
        // Q and later ask for both permissions; older versions ask for fine location only.
        val resultCode = when {
            runningQOrLater -> {
                permissionsArray += Manifest.permission.ACCESS_BACKGROUND_LOCATION
                REQUEST_FOREGROUND_AND_BACKGROUND_PERMISSION_RESULT_CODE
            }
            else -> REQUEST_FOREGROUND_ONLY_PERMISSIONS_REQUEST_CODE
        }
        Log.d("TAG", "Request foreground only location permission")
        requestPermissions(permissionsArray, resultCode)
    }

    /**
     * Needs fine or coarse location and otherwise returns without doing anything. A null cached
     * location falls back to live updates. Otherwise the latitude, longitude and bearing are saved
     * as strings and trackLocation is called.
     */
    private fun getLastLocation() {
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        mFusedLocationClient.lastLocation
            .addOnCompleteListener { task ->
                val location: Location? = task.result
                if (location == null) {
                    requestNewLocationData()
                } else {
                    viewModel.saveLocationData(
                        mContext!!, LocationData(
                            location.latitude.toString(),
                            location.longitude.toString(),
                            location.bearing.toString()
                        )
                    )
                    viewModel.trackLocation()
                }
            }
    }


    @SuppressLint("MissingPermission")
    private fun requestNewLocationData() {
        val mLocationRequest = LocationRequest().apply {
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            interval = 3000
            fastestInterval = 3000
        }
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this)!!
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        mFusedLocationClient.requestLocationUpdates(
            mLocationRequest, mLocationCallback,
            Looper.myLooper()
        )
    }

    /**
     * Each result saves the batch's last location as strings and calls trackLocation, the same
     * steps as the cached path in getLastLocation.
     */
    private val mLocationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            val mLastLocation: Location = locationResult.lastLocation
            viewModel.saveLocationData(
                mContext!!, LocationData(
                    mLastLocation.latitude.toString(),
                    mLastLocation.longitude.toString(),
                    mLastLocation.bearing.toString()
                )
            )
            viewModel.trackLocation()
        }
    }
}
