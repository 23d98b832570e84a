/*
 * Holds the register and privacy page URLs; both are private with getters only, so outside code
 * cannot change them.
 */
package com.seltalia.money.device

object LinkConfig {

    private var registerUrl: String = "http://test.api-host.example/app-api/register.html"
    private var privacyUrl: String = "http://test.api-host.example/app-api/privacy.html"


    fun getPrivacyUrl(): String {
        return privacyUrl
    }

    fun getRegisterUrl(): String {
        return registerUrl
    }
}
