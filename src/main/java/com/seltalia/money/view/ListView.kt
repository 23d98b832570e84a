/*
 * A view type that adds no members to BaseView.
 */
package com.seltalia.money.view

interface ListView:BaseView {
}
