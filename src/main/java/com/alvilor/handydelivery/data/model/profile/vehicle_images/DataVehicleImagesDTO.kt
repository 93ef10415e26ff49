/*
 * Groups a nullable integer id with seven nullable sub-objects, one per named view or document.
 * Every property defaults to null, so a no-argument instance holds only nulls and callers must
 * null-check each slot.
 */
package com.alvilor.handydelivery.data.model.profile.vehicle_images

data class DataVehicleImagesDTO(
    val id: Int? = null,
    val vehicleRegistration: VehicleRegistrationVehicleImagesDTO? = null,
    val vehicleInsurance: VehicleInsuranceVehicleImagesDTO? = null,
    val carFrontView: CarFrontViewVehicleImagesDTO? = null,
    val carBackView: CarBackViewVehicleImagesDTO? = null,
    val carInsideView: CarInsideViewVehicleImagesDTO? = null,
    val idFrontView: IdFrontViewVehicleImagesDTO? = null,
    val idBackView: IdBackViewVehicleImagesDTO? = null,
)
