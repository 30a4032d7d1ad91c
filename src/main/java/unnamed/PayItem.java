package unnamed;

/**
 * One payment line of a center, built by CenterList.loadPayItems.
 */
public final class PayItem {
    final CenterList owner;
    public String examSetName;
    public String payPrice;
    public String payTips;

    public PayItem(CenterList list) {
        this.owner = list;
        this.payPrice = "";
    }

    @Override
    public final String toString() {
        // For examSetName "Basic" and payPrice "300", this gives "Basic ￥300".
        return this.examSetName + " ￥" + this.payPrice;
    }
}
