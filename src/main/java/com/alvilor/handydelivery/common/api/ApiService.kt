/*
 * Retrofit interface for the driver backend, where each method returns an RxJava Observable that
 * sends the request once it is subscribed. Every path starts with {subUrl} marked encoded=true, so
 * the caller's prefix is inserted as is, slashes included. The prefix must end with a slash
 * because the route text follows it directly: "api/" gives "api/vehicle/get-documents".
 * Authenticated calls take the whole Authorization header value from the caller, while the auth
 * routes send X-Requested-With instead. Form-encoded methods send their @Field values as a
 * URL-encoded body.
 */
package com.alvilor.handydelivery.common.api

import com.alvilor.handydelivery.data.model.ChangeNotificationModel
import com.alvilor.handydelivery.data.model.CountriesCitiesModel
import com.alvilor.handydelivery.data.model.LoginRequest
import com.alvilor.handydelivery.data.model.LoginResponse
import com.alvilor.handydelivery.data.model.LogoutResponse
import com.alvilor.handydelivery.data.model.RegisterRequest
import com.alvilor.handydelivery.data.model.RegisterResponse
import com.alvilor.handydelivery.data.model.UploadVehicleDocsResponseDTO
import com.alvilor.handydelivery.data.model.approval_status.ApprovalStatusResponseApprovalStatusDTO
import com.alvilor.handydelivery.data.model.balance.BalanceModel
import com.alvilor.handydelivery.data.model.balance.BalanceOrderModel
import com.alvilor.handydelivery.data.model.bank_account.BankAccountDataDTO
import com.alvilor.handydelivery.data.model.bank_account.ResponseBankAccountDTO
import com.alvilor.handydelivery.data.model.cancel_order.CancelOrderModel
import com.alvilor.handydelivery.data.model.continueAsDriver.ContinueAsDriver
import com.alvilor.handydelivery.data.model.driver_balance.DriverBalanceResponseDriverBalanceDTO
import com.alvilor.handydelivery.data.model.forgot_password.ForgotPasswordRequest
import com.alvilor.handydelivery.data.model.forgot_password.ForgotPasswordResponseForgotPasswordDTO
import com.alvilor.handydelivery.data.model.my_trips.OrdersResponseOrdersDTO
import com.alvilor.handydelivery.data.model.new_password.NewPasswordRequest
import com.alvilor.handydelivery.data.model.new_password.NewPasswordResponseNewPasswordDTO
import com.alvilor.handydelivery.data.model.order_details.OrderDetailsModel
import com.alvilor.handydelivery.data.model.order_status.OrderStatusModel
import com.alvilor.handydelivery.data.model.profile.GetProfileResponseGetProfileDTO
import com.alvilor.handydelivery.data.model.profile.PostProfileRequest
import com.alvilor.handydelivery.data.model.profile.PostProfileResponsePostProfileDTO
import com.alvilor.handydelivery.data.model.profile.bank_account_profile.BankAccountProfileResponseBankAccountProfileDTO
import com.alvilor.handydelivery.data.model.profile.vehicle_data_profile.VehicleDataProfileResponseVehicleDataProfileDTO
import com.alvilor.handydelivery.data.model.profile.vehicle_images.VehicleImagesResponseVehicleImagesDTO
import com.alvilor.handydelivery.data.model.profile.verify_phone.VerifyPhoneResponseVerifyPhoneDTO
import com.alvilor.handydelivery.data.model.rate.RateUserDTO
import com.alvilor.handydelivery.data.model.rate.RateVendorDTO
import com.alvilor.handydelivery.data.model.terms.ResponseTermsDTO
import com.alvilor.handydelivery.data.model.vehicle_data.DataVehicleDataDTO
import com.alvilor.handydelivery.data.model.vehicle_data.ResponseVehicleDataDTO
import io.reactivex.Observable
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface ApiService {


    /**
     * Multipart upload; the parts' own form names and the filename come from the caller-built
     * MultipartBody.Parts.
     */
    @POST("{subUrl}vehicle/update-document")
    @Multipart
    fun uploadVehicleDoc(
        @Header("Authorization")authorization: String,
        @Path(value = "subUrl",encoded = true)sub_url:String,
        @Part method : MultipartBody.Part,
        @Part file : MultipartBody.Part
    ): Observable<UploadVehicleDocsResponseDTO>

    /**
     * GET with only the Authorization header and the prefix; the result is parsed into the
     * approval-status DTO.
     */
    @GET("{subUrl}vehicle/get-approval-status")
    fun approval_status(
        @Header("Authorization") token: String,
        @Path(value = "subUrl", encoded = true) sub_url: String
    ): Observable<ApprovalStatusResponseApprovalStatusDTO>

    @GET("{subUrl}vehicle/get-documents")
    fun getVehicleImages(
        @Header("Authorization") authorization: String,
        @Path(value = "subUrl", encoded = true) sub_url:String
    ): Observable<VehicleImagesResponseVehicleImagesDTO>

    @GET("{subUrl}vehicle/basic-settings")
    fun getVehicleDocsProfile(
        @Header("Authorization") authorization: String,
        @Path(value = "subUrl", encoded = true) sub_url:String
    ): Observable<VehicleDataProfileResponseVehicleDataProfileDTO>

    @GET("{subUrl}vehicle/bank-account-settings")
    fun getBankAccountProfile(
        @Header("Authorization") authorization: String,
        @Path(value = "subUrl", encoded = true) sub_url:String
    ): Observable<BankAccountProfileResponseBankAccountProfileDTO>


    @POST("{subUrl}vehicle/bank-account-settings")
    fun bankAccount(@Header("Content-Type") ContentType:String, @Header("Authorization") authorization:String, @Path(value="subUrl",encoded=true) sub_url:String, @Body bankAccount_data: BankAccountDataDTO): Observable<ResponseBankAccountDTO>

    /**
     * Same shape as bankAccount: caller-set Content-Type, Authorization, then the serialized
     * vehicle data as the body.
     */
    @POST("{subUrl}vehicle/basic-settings")
    fun vehicleData(@Header("Content-Type") ContentType: String, @Header("Authorization") authorization: String, @Path(value="subUrl",encoded = true) sub_url:String, @Body vehicle_data: DataVehicleDataDTO): Observable<ResponseVehicleDataDTO>

    /**
     * No Authorization header; only X-Requested-With is sent, with RegisterRequest as the body.
     */
    @POST("{subUrl}auth/driver-register")
    fun register(@Header("X-Requested-With") req: String, @Path(value="subUrl",encoded=true) sub_url:String, @Body registerRequest: RegisterRequest): Observable<RegisterResponse>

    @POST("{subUrl}auth/login")
    fun login(@Header("X-Requested-With") req: String, @Path(value="subUrl",encoded=true) sub_url:String, @Body loginRequest: LoginRequest): Observable<LoginResponse>

    /**
     * Body-based variant of logout; a call whose third argument is a LoginRequest resolves here,
     * not to the form-encoded overload below.
     */
    @POST("{subUrl}auth/logout")
    fun logout(@Header("X-Requested-With") req: String, @Path(value="subUrl",encoded=true) sub_url:String, @Body loginRequest: LoginRequest): Observable<LoginResponse>

    @GET("{subUrl}profile")
    fun getProfile(@Header("Authorization") authorization: String, @Path(value="subUrl",encoded=true) sub_url:String): Observable<GetProfileResponseGetProfileDTO>

    /**
     * Needs no token; the response is a bare JSON list rather than a wrapper object.
     */
    @GET("{subUrl}marketplace/countries-cities")
    fun getCountriesCities(@Path(value="subUrl",encoded=true) sub_url:String): Observable<List<CountriesCitiesModel>>

    /**
     * city_id goes as a form field in the POST body, not in the URL.
     */
    @FormUrlEncoded
    @POST("{subUrl}continue-as-driver")
    fun continueAsDriver(
        @Header("Authorization") authorization: String,
        @Field("city_id") city_id: String,
        @Path(value = "subUrl", encoded = true) sub_url: String
    ):Observable<ContinueAsDriver>

    /**
     * page travels as the "page" query parameter, so the caller pages through results by passing
     * "1", "2" and so on.
     */
    @GET("{subUrl}marketplace/driver-orders-list?")
    fun getOrdersList(
        @Header("Authorization") authorization: String,
        @Path(value = "subUrl", encoded = true) sub_url: String,
        @Query("page")page:String
    ):Observable<OrdersResponseOrdersDTO>

    /**
     * The request is always sent as POST; _method carries whatever verb the caller passes as a
     * form field next to status. order_id is not marked encoded, so Retrofit percent-escapes any
     * reserved characters in it.
     */
    @FormUrlEncoded
    @POST("{subUrl}marketplace/update-order-status/{order_id}")
    fun changeOrderStatus(
        @Path("order_id") order_id: String,
        @Header("Authorization") authorization: String,
        @Field("status") status: String,
        @Field("_method") method: String,
        @Path(value = "subUrl", encoded = true) sub_url: String
    ): Observable<OrderStatusModel>

    /**
     * reason is sent as a form field; order_id is escaped like the other unencoded path values.
     */
    @FormUrlEncoded
    @POST("{subUrl}marketplace/cancel-order/{order_id}")
    fun cancelTrip(
        @Path("order_id") order_id:String,
        @Field("reason") reason:String,
        @Header("Authorization") authorization: String,
        @Path(value = "subUrl", encoded = true) sub_url: String
    ): Observable<CancelOrderModel>


    @GET("{subUrl}marketplace/order-details/{order_id}")
    fun getOrderDetails(
        @Path("order_id") order_id:String,
        @Header("Authorization") authorization: String,
        @Path(value = "subUrl", encoded = true) sub_url: String
    ): Observable<OrderDetailsModel>

    /**
     * Same route, parameters and response type as getOrderDetails.
     */
    @GET("{subUrl}marketplace/order-details/{order_id}")
    fun getFullOrderDetails(
        @Path("order_id") order_id:String,
        @Header("Authorization") authorization: String,
        @Path(value = "subUrl", encoded = true) sub_url: String
    ): Observable<OrderDetailsModel>

    /**
     * Lists completed orders for the balance screen; the token and the prefix are the only inputs.
     */
    @GET("{subUrl}marketplace/driver-completed-orders")
    fun balanceOrderData(
        @Header("Authorization")authorization: String,
        @Path(value = "subUrl",encoded = true)sub_url: String
    ):Observable<BalanceOrderModel>

    /**
     * Hits the same driver-balance route as getDriverBalance but parses the reply into
     * BalanceModel instead.
     */
    @GET("{subUrl}marketplace/driver-balance")
    fun balanceData(
        @Header("Authorization")authorization: String,
        @Path(value = "subUrl",encoded = true)sub_url: String
    ):Observable<BalanceModel>

    /**
     * Same path as getProfile but sent as POST with PostProfileRequest serialized as the body.
     */
    @POST("{subUrl}profile")
    fun postProfile(@Header("Authorization") authorization: String, @Path(value="subUrl",encoded=true) sub_url:String, @Body postProfileRequest: PostProfileRequest): Observable<PostProfileResponsePostProfileDTO>

    /**
     * Unauthenticated like login; the email details travel in ForgotPasswordRequest.
     */
    @POST("{subUrl}auth/password/email")
    fun forgotPassword(@Header("X-Requested-With") req: String, @Path(value="subUrl",encoded=true) sub_url:String, @Body forgotPasswordRequest: ForgotPasswordRequest): Observable<ForgotPasswordResponseForgotPasswordDTO>

    /**
     * POST with no body; the server identifies the user only from the Authorization header.
     */
    @POST("{subUrl}verify-phone-number")
    fun verifyPhone(@Header("Authorization") authorization: String, @Path(value="subUrl",encoded=true) sub_url:String): Observable<VerifyPhoneResponseVerifyPhoneDTO>

    /**
     * Authenticated password change; the new values come in NewPasswordRequest.
     */
    @POST("{subUrl}profile/set-password")
    fun newPassword(@Header("Authorization") authorization: String, @Path(value="subUrl",encoded=true) sub_url:String, @Body newPasswordRequest: NewPasswordRequest): Observable<NewPasswordResponseNewPasswordDTO>

    /**
     * Same route as balanceData, parsed into the driver-balance DTO.
     */
    @GET("{subUrl}marketplace/driver-balance")
    fun getDriverBalance(@Header("Authorization") authorization: String, @Path(value="subUrl",encoded=true) sub_url:String): Observable<DriverBalanceResponseDriverBalanceDTO>

    /**
     * Public endpoint with no headers; only the prefix is needed.
     */
    @GET("{subUrl}settings/terms-and-policy")
    fun terms(@Path(value="subUrl",encoded=true) sub_url:String): Observable<ResponseTermsDTO>

    /**
     * The new status goes in the URL path, not the body, so a value such as "1" yields
     * push-notification-status/1.
     */
    @POST("{subUrl}push-notification-status/{status}")
    fun updateNotificationStatus(
        @Header("Authorization") authorization: String,
        @Path(value = "subUrl", encoded = true) sub_url: String,
        @Path("status") status: String
    ):Observable<ChangeNotificationModel>


    /**
     * rating and order_id are Ints that go into the form as their decimal text. Kotlin fills in
     * the role default "driver" at the call site, so Retrofit always receives an explicit value.
     */
    @FormUrlEncoded
    @POST("{subUrl}marketplace/rate-user/{user_id}")
    fun rateUser(
        @Header("Authorization") authorization: String,
        @Path(value = "subUrl", encoded = true) sub_url: String,
        @Path("user_id") user_id:String,
        @Field("rating") rating:Int,
        @Field("note") note:String,
        @Field("order_id") order_id:Int,
        @Field("role") role:String = "driver"
    ):Observable<RateUserDTO>


    /**
     * Uses PUT; order_id is marked encoded, so unlike the other order routes it is inserted
     * without escaping.
     */
    @PUT("{subUrl}marketplace/driver-confirm-payment/{order_id}")
    fun confirmOrderPayment(
        @Header("Authorization") authorization: String,
        @Path(value = "subUrl", encoded = true) sub_url: String,
        @Path(value = "order_id", encoded = true) order_id: String
    ):Observable<OrderStatusModel>

    /**
     * The code is part of the path. The response type is Any, so callers get whatever object the
     * converter produces and must cast it themselves.
     */
    @GET("{subUrl}check-verification-code/{code}")
    fun checkVerification(
        @Header("Authorization") authorization: String,
        @Path(value = "subUrl", encoded = true) sub_url: String,
        @Path("code") code: String,
    ):Observable<Any>
    /**
     * Form-encoded logout. A call with two Strings picks this overload, and the app_type default
     * "driver" is filled in at the call site.
     */
    @FormUrlEncoded
    @POST("{subUrl}auth/logout")
    fun logout(
        @Header("Authorization") authorization: String,
        @Path(value = "subUrl", encoded = true) sub_url: String,
        @Field("app_type") app_type: String = "driver"
    ): Observable<LogoutResponse>

    /**
     * Mirrors rateUser, but targets a vendor id with the same rating, note, order_id and role
     * fields.
     */
    @FormUrlEncoded
    @POST("{subUrl}marketplace/rate-vendor/{vendor_id}")
    fun rateVendor(
        @Header("Authorization") authorization: String,
        @Path(value = "subUrl", encoded = true) sub_url: String,
        @Path("vendor_id") vendor_id:String,
        @Field("rating") rating:Int,
        @Field("note") note:String,
        @Field("order_id") order_id:Int,
        @Field("role") role:String = "driver"
    ):Observable<RateVendorDTO>

}
