/*
 * A view callback that receives a MealBean to display.
 */
package com.seltalia.money.view

import com.seltalia.money.mvp.model.MealBean

interface MealView2:BaseView {
    fun showMeal(bean: MealBean)
}
