/*
 * Defines the app's purchasable SKUs as static constants and gathers them into allProducts, all
 * built once when the class is initialised. Each ProductSku gets a numeric id, a store product id
 * string and string resources for its analytics label, purchase message, title and description.
 * The power SKU is built last because it takes the seven other SKUs as elements. It is also the
 * only one given a short-description resource.
 */
package purchase;

import app.duration.GraphicDialEnableDialog;
import app.duration.TimelapseConfig;

import billing.ProductSku;

import com.drarozo.fotoapp.R;

public final class ProductCatalog extends billing.ProductCatalog {
    public static final CatalogCompanion Companion = new CatalogCompanion();
    public static final ProductSku highPrecision;
    public static final ProductSku noAds;
    public static final ProductSku lightsensorPro;
    public static final ProductSku timelapsePro;
    public static final ProductSku trackingPro;
    public static final ProductSku flashPro;
    public static final ProductSku filterStack;
    public static final ProductSku[] allProducts;

    static {
        // Ids run from 1 to 8 with no gaps; 6 is reserved for the power SKU built at the end.
        noAds = new ProductSku(
        1, "drarozo.c1.permanent.noads", R.string.event_label_MyProductsNoAds, R.string.msg_product_purchased_noads, R.string.purchaseDetails_SKU_NO_AD_title, R.string.purchaseDetails_SKU_NO_AD_description, null,
        448);
        highPrecision = new ProductSku(2, "drarozo.c1.permanent.highprec", R.string.event_label_MyProductsHighPrec, R.string.msg_product_purchased_highprec, R.string.purchaseDetails_SKU_HIGH_PRECISION_title, R.string.purchaseDetails_SKU_HIGH_PRECISION_description, null,
        448);
        filterStack = new ProductSku(3, "drarozo.c1.permanent.filterstack", R.string.event_label_MyProductsFilterStack, R.string.msg_product_purchased_filterstack, R.string.purchaseDetails_SKU_FILTER_STACK_title, R.string.purchaseDetails_SKU_FILTER_STACK_description, null,
        448);
        trackingPro = new ProductSku(4, "drarozo.c1.permanent.trackingpro", R.string.event_label_MyProductsTrackingPro, R.string.msg_product_purchased_TrackingPro, R.string.purchaseDetails_SKU_TRACKING_PRO_title,
        R.string.purchaseDetails_SKU_TRACKING_PRO_description, null, 448);
        flashPro = new ProductSku(5, "drarozo.c1.permanent.flashpro", R.string.event_label_MyProductsFlashPro, R.string.msg_product_purchased_FlashPro, R.string.purchaseDetails_SKU_FLASH_PRO_title,
        R.string.purchaseDetails_SKU_FLASH_PRO_description, null, 448);
        // Reading the companion initialises TimelapseConfig before
        // GraphicDialEnableDialog.instance is read. That dialog is passed to the timelapse and
        // power SKUs, while every other SKU gets null.
        TimelapseConfig.Companion.getClass();
        GraphicDialEnableDialog dialog = GraphicDialEnableDialog.instance;
        // The final argument here is 192, where the other single SKUs pass 448.
        timelapsePro = new ProductSku(7, "drarozo.c1.permanent.timelapsepro", R.string.event_label_MyProductsTimelapsePro,
                R.string.msg_product_purchased_TimelapsePro, R.string.purchaseDetails_SKU_TIMELAPSE_PRO_title,
                R.string.purchaseDetails_SKU_TIMELAPSE_PRO_description, dialog, 192);
        lightsensorPro = new ProductSku(8, "drarozo.c1.permanent.lightsensorpro", R.string.event_label_MyProductsLightsensorPro,
                R.string.msg_product_purchased_LightsensorPro, R.string.purchaseDetails_SKU_LIGHTSENSOR_PRO_title,
                R.string.purchaseDetails_SKU_LIGHTSENSOR_PRO_description, null, 448);
        Integer num2 = R.string.purchaseDetails_SKU_POWER_1_description_short;
        // Holds the seven SKUs above in declaration order, so it must be built after all of them
        // are assigned.
        ProductSku[] elements = {noAds, highPrecision, filterStack, trackingPro, flashPro, timelapsePro, lightsensorPro};
        ProductSku skuPower = new ProductSku(6, "drarozo.c1.permanent.power1", R.string.event_label_MyProductsPower1,
                R.string.msg_product_purchased_Power1, R.string.purchaseDetails_SKU_POWER_1_title,
                R.string.purchaseDetails_SKU_POWER_1_description, num2, elements, dialog);
        
        // Lists ids in the order 1, 2, 3, 4, 5, 7, 8, 6. The power SKU has no static field of its
        // own and is reachable only through this array.
        allProducts = new ProductSku[] { noAds, highPrecision, filterStack, trackingPro, flashPro, timelapsePro, lightsensorPro, skuPower };
    }

    /**
     * Hands the caller's SKU array to the billing.ProductCatalog base.
     */
    public ProductCatalog(ProductSku[] productSkuArr) {
        super(productSkuArr);
    }
}
