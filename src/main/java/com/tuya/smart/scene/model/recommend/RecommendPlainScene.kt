/*
 * Empty model class with no fields or behaviour.
 */
package com.tuya.smart.scene.model.recommend

class RecommendPlainScene
