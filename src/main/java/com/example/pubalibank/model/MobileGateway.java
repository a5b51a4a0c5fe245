package com.example.pubalibank.model;

/**
 * A mobile gateway item, the type AdapterItemClickListener kind 6 passes to MobileGatewayAdapter.
 * Its fields come with that adapter and its screen.
 */
public class MobileGateway {
}
