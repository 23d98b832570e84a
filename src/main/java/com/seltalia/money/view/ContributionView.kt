/*
 * A view callback for contribution data; the bean may be null.
 */
package com.seltalia.money.view

import com.seltalia.money.mvp.model.ContributionBean

interface ContributionView:BaseView {
    fun showContribution(bean: ContributionBean?)
}
