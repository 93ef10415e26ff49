/*
 * Holds an approval-status reply made of status text, a message and nested approval data.
 */
package com.alvilor.handydelivery.data.model.approval_status

data class ApprovalStatusResponseApprovalStatusDTO(
    val status: String? = null,
    val message: String? = null,
    val data: DataApprovalStatusDTO? = null
)
