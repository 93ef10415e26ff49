/*
 * Carries one nullable approval flag, nested inside the approval-status reply.
 */
package com.alvilor.handydelivery.data.model.approval_status

data class DataApprovalStatusDTO(
    val approved: Boolean? = null
)
