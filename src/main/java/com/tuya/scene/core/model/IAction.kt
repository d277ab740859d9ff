/*
 * Empty marker interfaces that ActionBase and ConditionBase implement, so they can be passed
 * generically.
 */
package com.tuya.scene.core.model

interface IAction

interface ICondition
