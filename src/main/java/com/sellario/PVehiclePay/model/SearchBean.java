/*
 * Describes a list query: a page number, page size and paging flag at the top, plus a nested
 * object holding filter and sort clauses. Each filter pairs a property name with a list of values
 * to match, and each order pairs a property name with a direction flag. Every level implements
 * Serializable and stores exactly what its setters receive.
 */
package com.sellario.PVehiclePay.model;

import java.io.Serializable;
import java.util.List;

public class SearchBean implements Serializable {

    private int CurrentPageNo;
    private int PageSize;
    /**
     * The getter is isIsPage because the boolean accessor puts "is" before the field name; the
     * same pattern gives isIsAscending below.
     */
    private boolean IsPage;
    private InObjectBean InObject;

    public int getCurrentPageNo() {
        return CurrentPageNo;
    }

    public void setCurrentPageNo(int CurrentPageNo) {
        this.CurrentPageNo = CurrentPageNo;
    }

    public int getPageSize() {
        return PageSize;
    }

    public void setPageSize(int PageSize) {
        this.PageSize = PageSize;
    }

    public boolean isIsPage() {
        return IsPage;
    }

    public void setIsPage(boolean IsPage) {
        this.IsPage = IsPage;
    }

    public InObjectBean getInObject() {
        return InObject;
    }

    public void setInObject(InObjectBean InObject) {
        this.InObject = InObject;
    }

    public static class InObjectBean implements Serializable {
        /**
         * Setters keep the given list reference and getters return it, so later changes to the
         * caller's list show up here. Both lists are null until set.
         */
        private List<FiltersBean> Filters;
        private List<OrdersBean> Orders;

        public List<FiltersBean> getFilters() {
            return Filters;
        }

        public void setFilters(List<FiltersBean> Filters) {
            this.Filters = Filters;
        }

        public List<OrdersBean> getOrders() {
            return Orders;
        }

        public void setOrders(List<OrdersBean> Orders) {
            this.Orders = Orders;
        }

        public static class FiltersBean implements Serializable {
            private String PropertyName;
            /**
             * List is not itself Serializable, so serializing a filter succeeds only when the list
             * assigned here is a serializable implementation such as ArrayList.
             */
            private List<String> EqValues;

            public String getPropertyName() {
                return PropertyName;
            }

            public void setPropertyName(String PropertyName) {
                this.PropertyName = PropertyName;
            }

            public List<String> getEqValues() {
                return EqValues;
            }

            public void setEqValues(List<String> EqValues) {
                this.EqValues = EqValues;
            }
        }

        public static class OrdersBean implements Serializable {
            private String PropertyName;
            /**
             * Defaults to false, so an order whose direction is never set reads as not ascending.
             */
            private boolean IsAscending;

            public String getPropertyName() {
                return PropertyName;
            }

            public void setPropertyName(String PropertyName) {
                this.PropertyName = PropertyName;
            }

            public boolean isIsAscending() {
                return IsAscending;
            }

            public void setIsAscending(boolean IsAscending) {
                this.IsAscending = IsAscending;
            }
        }
    }
}
