/*
 * Holds a contact's display name and phone number as plain strings.
 */
package com.fenrolio.phone

data class ContactModel(
    val name: String,
    val phoneNumber: String
)
