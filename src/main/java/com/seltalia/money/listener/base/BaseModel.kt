package com.seltalia.money.listener.base

//基类
open class BaseModel {
}
