/*
 * Mutable serializable bean for one package offer: name, operator name, code string, validity text
 * and three whole-number prices, filled through setters after default construction.
 */
package com.example.pubalibank.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class structure and adding
 * or removing fields changes it.
 */
public class Package implements Serializable {
        /**
         * Prices are ints, so they carry no fractional part.
         */
        private int buying_price;
        private int discount_price;
        private String name;
        /**
         * The operator is a plain string here, not an Operator object.
         */
        private String operator;
        private String pkg;
        /**
         * Nothing links buying, discount and selling prices; each is stored independently.
         */
        private int selling_price;
        private String validity;

        public int getBuying_price() {
            return buying_price;
        }

        public int getDiscount_price() {
            return discount_price;
        }

        public String getName() {
            return name;
        }

        public String getOperator() {
            return operator;
        }

        public String getPkg() {
            return pkg;
        }

        public int getSelling_price() {
            return selling_price;
        }

        public String getValidity() {
            return validity;
        }

    public void setBuying_price(int buying_price) {
        this.buying_price = buying_price;
    }

    public void setDiscount_price(int discount_price) {
        this.discount_price = discount_price;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public void setSelling_price(int selling_price) {
        this.selling_price = selling_price;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }
}
