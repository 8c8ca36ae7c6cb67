package parser

/**
 * Target handed to bindSkuListener for the purchase-locked output precision: it carries the
 * precision the setting falls back to without the purchase.
 */
class TimezoneJsonParser(@JvmField val defaultValue: Int)
