/*
 * Maps numeric order status codes and identity card type codes to display labels, using fixed
 * arrays and a linear search.
 */
package unnamed;

/**
 * 通用状态表
 * 
 */
public final class StatusTables {
	public static final StatusItem[] statusItems = new StatusItem[] {
		createStatusItem(1, "已取消"),
		createStatusItem(2, "未付款"),
		createStatusItem(3, "待安排"),
		createStatusItem(4, "待完成"),
		createStatusItem(5, "已完成")
	};
	
	/** 获取状态名称 */
	public static final String getStatusName(int code) {
		// The first item with a matching code wins; a code with no match, such as 0 or 6, returns
		// the fallback label.
		String result = "未知状态";
		for (int i = 0; i < statusItems.length; i++) {
			if (statusItems[i].code == code) {
				result = statusItems[i].label;
				break;
			}
		}
		return result;
	}
	
	private static StatusItem createStatusItem(int code, String label) {
		StatusItem item = new StatusItem();
		item.code = code;
		item.label = label;
		return item;
	}
	
	private static CardTypeItem createCardType(short code, String name) {
		CardTypeItem item = new CardTypeItem();
		item.code = code;
		item.name = name;
		return item;
	}
	
	///// 证件类型
	public static final CardTypeItem[] cardTypes = new CardTypeItem[] {
		createCardType((short)0, "居民身份证"),
		createCardType((short)1, "护照")
	};

	/** 获取证件类型名称 */
	public static final String getCardTypeName(int code) {
		// The int argument is compared with the short codes after widening, so 1 finds the second
		// entry and 2 returns the fallback.
		String result = "未知";
		for (int i = 0; i < cardTypes.length; i++) {
			if (cardTypes[i].code == code) {
				result = cardTypes[i].name;
				break;
			}
		}
		return result;
	}
	
}
