/*
 * Holds one product entry decoded by Gson, with price, id, name and unit all kept as strings. It
 * also has a ProductsSelected flag that is not among the keys in the sample JSON and holds a
 * selection state set through its setter.
 */
package com.jalrera.travelizeclassicnew.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProductsDataModel {
    /*
     [
      {
        "Price": "5.0000",
        "ProductID": 48,
        "ProductName": "OIL 5 lit",
        "UOM": "unit"
      },
      {
        "Price": "5.0000",
        "ProductID": 50,
        "ProductName": "OIL 1 lit",
        "UOM": "unit"
      }
    ]
     */

    @SerializedName("Price")
    @Expose
    public String price;
    /**
     * Price and ProductID stay strings: Gson reads the sample's numeric id 48 as "48" and keeps
     * "5.0000" unchanged, so sums or comparisons need parsing first.
     */
    @SerializedName("ProductID")
    @Expose
    public String productID;
    @SerializedName("ProductName")
    @Expose
    public String productName;
    @SerializedName("UOM")
    @Expose
    public String uOM;

    public boolean ProductsSelected = false;

    public String getPrice() {
        return price;
    }

    public String getProductID() {
        return productID;
    }

    public String getProductName() {
        return productName;
    }

    public String getUOM() {
        return uOM;
    }

    /**
     * getuOM and setuOM duplicate getUOM and setUOM over the same uOM field.
     */
    public String getuOM() {
        return uOM;
    }

    public boolean isProductsSelected() {
        return ProductsSelected;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductsSelected(boolean productsSelected) {
        ProductsSelected = productsSelected;
    }

    public void setUOM(String uOM) {
        this.uOM = uOM;
    }

    public void setuOM(String uOM) {
        this.uOM = uOM;
    }
}
