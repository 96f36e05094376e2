/*
 * Lists twelve trade level styles, and their ordinals follow declaration order.
 */
package com.braritor.liteusermodule.user.vo

//陆股，美股，港股，期货，模拟，涡轮
enum class TradeLevelStyle{
    Member,
    Follow,
    Sub,
    Simulation,
    HK,
    Turbine,
    US,
    A,
    Margin,
    Credit,
    PI,
    FUTURES
}
