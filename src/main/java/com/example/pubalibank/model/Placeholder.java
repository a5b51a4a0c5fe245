package com.example.pubalibank.model;

import java.io.Serializable;

/**
 * One placeholder of a BillItem. It is Serializable because ItemAdapter passes a BillItem's
 * placeholder list to PayBillActivity as an intent extra.
 */
public class Placeholder implements Serializable {
}
