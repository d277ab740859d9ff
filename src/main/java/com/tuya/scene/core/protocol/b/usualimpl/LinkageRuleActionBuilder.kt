/*
 * Builds an ActionBase that acts on another linkage rule. Unlike the fixed-executor builders, the
 * executor comes from setLinkageOperator, and the entity id comes from setLinkageRuleId. Both stay
 * null until set. The two property maps are copied through unchanged, and build reads the current
 * fields on every call.
 */
package com.tuya.scene.core.protocol.b.usualimpl

import com.tuya.scene.core.bean.ActionBase
import com.tuya.scene.core.protocol.b.IActionBuilder

class LinkageRuleActionBuilder : IActionBuilder {
    private var executorProperty: Map<String, Any>? = null
    private var extraProperty: Map<String, Any>? = null
    private var linkageOperator: String? = null
    private var linkageRuleId: String? = null

    override fun <T : IActionBuilder> setExecutorProperty(executorProperty: Map<String, Any>?): T {
        this.executorProperty = executorProperty
        return this as T
    }

    override fun <T : IActionBuilder> setExtraProperty(extraProperty: Map<String, Any>?): T {
        this.extraProperty = extraProperty
        return this as T
    }

    fun setLinkageOperator(linkageOperator: String): LinkageRuleActionBuilder {
        this.linkageOperator = linkageOperator
        return this
    }

    fun setLinkageRuleId(linkageRuleId: String): LinkageRuleActionBuilder {
        this.linkageRuleId = linkageRuleId
        return this
    }

    public override fun build(): Any {
        val actionBase = ActionBase()
        with(actionBase) {
            // A missing operator leaves actionExecutor null; build does not fall back to the
            // companion's "ruleEnable".
            this.actionExecutor = this@LinkageRuleActionBuilder.linkageOperator
            this.executorProperty = this@LinkageRuleActionBuilder.executorProperty
            this.extraProperty = this@LinkageRuleActionBuilder.extraProperty
            // A missing rule id likewise leaves entityId null.
            this.entityId = this@LinkageRuleActionBuilder.linkageRuleId
        }
        return actionBase
    }

    companion object DEFAULT {
        const val actionExecutor = "ruleEnable"
        const val entityId = "sceneId"
    }
}
