/*
 * Gson type token that keeps the ArrayList<String> element type for deserializing string arrays.
 */
package com.seltalia.money.presenter

import com.google.gson.reflect.TypeToken

class StringListTypeToken : TypeToken<ArrayList<String>>(){
}
