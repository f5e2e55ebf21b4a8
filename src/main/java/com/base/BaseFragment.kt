/*
 * Calls getExtraData with the fragment's arguments during onCreate. Subclasses read their
 * arguments there, before their view exists. The bundle can be null.
 */
package com.base

import android.os.Bundle
import android.support.v4.app.Fragment

open class BaseFragment : Fragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getExtraData(arguments)
    }

    /** Receives the fragment's arguments, as newInstance wrote them. */
    open fun getExtraData(bundle: Bundle?) {
    }
}
