package com.alvilor.handydelivery.data.repository

import android.content.Context
import com.alvilor.handydelivery.Backend
import com.alvilor.handydelivery.Backend.await
import com.alvilor.handydelivery.Backend.waitFor
import com.alvilor.handydelivery.data.model.ActiveOrderModel
import com.alvilor.handydelivery.data.model.ListedOrderModel
import com.alvilor.handydelivery.data.model.RegisterRequest
import com.alvilor.handydelivery.ui.screens.authentication.login.LoginViewModel
import com.alvilor.handydelivery.ui.screens.authentication.sign_up.SignUpViewModel
import com.alvilor.handydelivery.ui.screens.home.HomeActivityViewModel
import com.alvilor.handydelivery.ui.screens.order_details.OrderDetailsViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class OrderJobsTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    private class Screen : HomeActivityViewModel.HomeNavigator {
        var status: String? = null
        var listed: List<ListedOrderModel> = emptyList()
        var active: List<ActiveOrderModel> = emptyList()
        override fun changeDriverStatusLayout(status: String) { this.status = status }
        override fun showActiveOrders(activeOrdersList: List<ActiveOrderModel>) { active = activeOrdersList }
        override fun showListedOrders(listedOrdersList: List<ListedOrderModel>) { listed = listedOrdersList }
        override fun openChat(with: String) {}
    }

    private fun signedUpDriver(city: Int): Int {
        val reply = await(SignUpViewModel().getRegisterResponseFromRep("XMLHttpRequest", RegisterRequest(
            "aGVsbG8=", "Karim", "Nabil", Backend.email(), "secret12", "secret12", "+20", "1009876543", "male", 1, null, "$city"
        ), context)).data!!.data!!
        LoginViewModel().saveUserData(context, reply.authorization!!, reply.name!!, reply.phoneCountryCode!!,
            reply.phoneNumber!!, reply.picture!!, reply.id.toString(), reply.cityId.toString(), 1)
        return reply.id!!
    }

    @Test
    fun anOrderGoesFromListedToDeliveredWhileHomeListens() {
        val driver = signedUpDriver(3)
        val home = HomeActivityViewModel()
        val screen = Screen()
        home.setNavigator(context, screen)
        home.showListedOrder()

        home.updateDriverStatus("online", context)
        waitFor("online") { screen.status?.takeIf { it == "online" } }
        assertEquals("online", Backend.tree("Handy/Drivers/3/$driver/status"))

        val order = Backend.listOrder(3).getInt("id").toString()
        val listed = waitFor("the listing") { screen.listed.singleOrNull { it.id == order } }
        assertEquals(2, listed.packageCount)

        assertEquals("processing", await(home.acceptOrder(order, "processing", context)).data!!.data!!.status)
        waitFor("the active order") { screen.active.singleOrNull { it.id == order && it.status == "processing" } }
        waitFor("the listing to go") { screen.listed.none { it.id == order }.takeIf { it } }

        val details = OrderDetailsViewModel()
        assertEquals("processing", await(details.getOrderDetailsResponseFromRepo(order, context)).data!!.data!!.status)
        assertEquals("error", await(details.changeOrderStatus(order, "completed", context)).data!!.status)
        assertEquals("carried", await(OrderDetailsViewModel().changeOrderStatus(order, "carried", context)).data!!.data!!.status)
        assertEquals("completed", await(OrderDetailsViewModel().changeOrderStatus(order, "completed", context)).data!!.data!!.status)
        waitFor("the active order to go") { screen.active.isEmpty().takeIf { it } }
        assertEquals("success", await(OrderDetailsViewModel().confirmOrderPayment(order, context)).data!!.status)

        home.updateDriverStatus("offline", context)
        waitFor("offline") { screen.status?.takeIf { it == "offline" } }
    }
}
