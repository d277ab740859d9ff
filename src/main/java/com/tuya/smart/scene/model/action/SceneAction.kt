/*
 * Scene action model. id and entityId start as empty strings, while the executor and both property
 * maps start null; the other classes are empty.
 */
package com.tuya.smart.scene.model.action

/**
 * Same JSON keys as the core ActionBase, so a built action converts by JSON.
 */
class SceneAction {
    var id: String = ""
    var entityId: String = ""
    var actionExecutor: String? = null
    var executorProperty: Map<String, Any>? = null
    var extraProperty: Map<String, Any>? = null
    var isDevDelMark: Boolean = false
}

class LinkLightScene

class SMSServiceInfo

class ServiceInfo

class ServiceLeftTime

class VoiceServiceInfo
