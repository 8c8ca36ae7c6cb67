package handler

/**
 * Target handed to bindSkuListener for a purchase-locked setting of the main preferences; kind
 * tells the settings apart (2: eye resolution, 3: comfortable viewing angle).
 */
class ActionHandler(@JvmField val kind: Int)
