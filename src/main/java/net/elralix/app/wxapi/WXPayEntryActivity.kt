package net.elralix.app.wxapi

/**
 * WeChat answers pay requests here, as WXEntryActivity answers the others.
 */
class WXPayEntryActivity : WXEntryActivity()
