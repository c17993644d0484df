package unnamed;

import com.google.gson.annotations.SerializedName;

/** An order the alternative billing server reports, under the names it sends them with. */
public final class PurchaseRecord implements java.io.Serializable {
    /**
     * Gson fills these fields by the names given here, not by the field names, so renaming a field
     * is harmless but changing a name string is not.
     */
    @SerializedName("order_id")
    private String orderId;
    @SerializedName("sku")
    private String sku;
    @SerializedName("item_type")
    private String itemType;
    @SerializedName("purchase_time")
    private String purchaseTime;

    public String getOrderId() {
        return orderId;
    }

    public String getSku() {
        return sku;
    }

    public String getItemType() {
        return itemType;
    }

    public String getPurchaseTime() {
        return purchaseTime;
    }
}
