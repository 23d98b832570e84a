/*
 * Serializable container of a nullable entry list and count; other code can only read them.
 */
package com.seltalia.money.mvp.model

import java.io.Serializable

class Tast1Bean : Serializable {
    var list: List<Tast1List>? = null
        private set
    var surplus: Int? = null
        private set
}
