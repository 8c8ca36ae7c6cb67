package fragment

import app.purchase.PurchaseDetailFragment

/**
 * The app's purchase detail screen: the framework's PurchaseDetailFragment as it is.
 */
class BaseFragment : PurchaseDetailFragment()
