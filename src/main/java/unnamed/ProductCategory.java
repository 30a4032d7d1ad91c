/*
 * Builds a product category tree from JSON, recursing into the "SubCatagories" array so each child
 * is itself a ProductCategory with its own children. Only subcategories whose ProductNumber is
 * greater than 0 are kept, so categories reporting no products drop out of the tree along with
 * their descendants. The keys "SubCatagories" and "ParentCatagoryId" are read with that spelling.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ProductCategory implements Serializable{
	 
		
	 private String name;
	 private String shortDescription;
	 private String pictureUrl;
	 private int parentCategoryId;
	 private int id;
	 private int productNumber;
	 private ArrayList<ProductCategory> children = new ArrayList<ProductCategory>();
	 
	 public ProductCategory(JSONObject categoryInfo) throws JSONException {
			if(categoryInfo != null){
				this.name = categoryInfo.optString("Name");
				this.shortDescription = categoryInfo.optString("ShortDescription");
				this.pictureUrl = categoryInfo.optString("PictureUrl");
				this.parentCategoryId = categoryInfo.optInt("ParentCatagoryId");
				this.id = categoryInfo.optInt("Id");		
				this.productNumber = categoryInfo.optInt("ProductNumber");
				children.clear();
				JSONArray jsonArray_category = null;
				// A missing or JSON-null child array returns early, leaving children empty.
				if(categoryInfo.has("SubCatagories") && !categoryInfo.isNull("SubCatagories"))
					jsonArray_category = categoryInfo.getJSONArray("SubCatagories");
				else
					return ;
				final int length_category = jsonArray_category.length();
				for (int n = 0; n < length_category; n++) {
					final JSONObject obj_category = jsonArray_category.getJSONObject(n);
					final ProductCategory category = new ProductCategory(obj_category);
					// The child is fully built before this test, so its subtree is parsed even
					// when it is dropped; a child with ProductNumber 0 is discarded together with
					// all its children.
					if(category.productNumber>0)
					{
						this.children.add(category);
					}
				}
			}
	}
	 
	 public final String getName() {
			return name;
		}
	 
	 public final int getId() {
		 return id;
	 }
	
	 /**
	  * Returns the list itself, so callers' changes show in this category.
	  */
	 public final ArrayList<ProductCategory> getChildren() {
		 return children;
	 }
	
	public final int getProductNumber() {
		return productNumber;
	}
	
	
}
