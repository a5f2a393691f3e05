/*
 * Wraps a Kotlin function as a Play services OnSuccessListener, forwarding each result unchanged.
 */
package com.fenrolio.phone

import com.google.android.gms.tasks.OnSuccessListener

class OnSuccessFunctionAdapter(
    private val function: (Any?) -> Unit
) : OnSuccessListener<Any?> {

    override fun onSuccess(
        result: Any?
    ) {

        function(result)
    }
}
