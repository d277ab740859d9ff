/*
 * Empty scene model classes with no fields or behaviour.
 */
package com.tuya.smart.scene.model

class NormalScene

class RecommendScene
