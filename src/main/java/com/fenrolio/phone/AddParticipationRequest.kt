package com.fenrolio.phone

data class AddParticipationRequest(
    val contestId: String?,  // ID du concours où l'élève veut participer
    val studentId: String?,  // ID de l'élève
    val couponCode: String  // Code du coupon à consommer
)
