/*
 * Empty model classes with no fields or behaviour.
 */
package com.tuya.smart.scene.model.ext

class BannerList

class CountLimit

class ProductUrl

class PublicProductUrl
