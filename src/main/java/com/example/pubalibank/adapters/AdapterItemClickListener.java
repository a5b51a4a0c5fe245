/*
 * Routes a row click from many list adapters through one listener class: kind picks which
 * adapter's static handler runs, and target and item are cast to the types that handler takes.
 * Each adapter creates one instance per bound row, so a click reaches the handler with the item
 * captured at bind time. The kind must agree with the classes of target and item, or the cast
 * throws ClassCastException only when the row is tapped.
 */
package com.example.pubalibank.adapters;

import android.view.View;

import com.example.pubalibank.model.BankGateway;
import com.example.pubalibank.model.Banks;
import com.example.pubalibank.model.Biller;
import com.example.pubalibank.model.Customer;
import com.example.pubalibank.model.LedgerEntry;
import com.example.pubalibank.model.MobileGateway;
import com.example.pubalibank.model.RecentCard;
import com.example.pubalibank.model.SavingBanks;
import com.example.pubalibank.model.SoModel;
import com.example.pubalibank.model.StatementItem;
import com.example.pubalibank.model.mBanking;

public final class AdapterItemClickListener implements View.OnClickListener {
    /**
     * Kinds 0 to 9 each select one named handler; every other value falls to the mBanking handler,
     * as with the 10 that mBankingAdapter passes.
     */
    public final int kind;

    /**
     * The object the handler acts on: a click interface, a view holder or an adapter, depending on
     * kind.
     */
    public final Object target;

    /**
     * The model row that was bound when the listener was made.
     */
    public final Object item;

    public AdapterItemClickListener(int kind, Object target, Object item) {
        this.kind = kind;
        this.target = target;
        this.item = item;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                CustomerAdapter.CustomerViewHolder.handleCustomerClick((CustomerAdapter.OnCustomerClickListener) this.target, (Customer) this.item, view);
                break;
            case 1:
                RecentCardAdapter.CardViewHolder.handleCardClick((RecentCardAdapter.OnCardClickListener) this.target, (RecentCard) this.item, view);
                break;
            case 2:
                StatementAdapter.StatementViewHolder.dispatchStatementClick((StatementAdapter.StatementViewHolder) this.target, (StatementItem) this.item, view);
                break;
            case 3:
                BankGatewayAdapter.handleItemClick((BankGatewayAdapter) this.target, (BankGateway) this.item, view);
                break;
            case 4:
                BanksAdapter.handleItemClick((BanksAdapter) this.target, (Banks) this.item, view);
                break;
            case 5:
                BillerAdapter.handleBillerClick((BillerAdapter) this.target, (Biller) this.item, view);
                break;
            case 6:
                MobileGatewayAdapter.handleGatewayClick((MobileGatewayAdapter) this.target, (MobileGateway) this.item, view);
                break;
            case 7:
                RunningAdapter.dispatchItemClick((RunningAdapter) this.target, (SoModel) this.item, view);
                break;
            case 8:
                SavingBanksAdapter.handleBankClick((SavingBanksAdapter) this.target, (SavingBanks) this.item, view);
                break;
            case 9:
                TallyAdapter.dispatchEntryClick((TallyAdapter) this.target, (LedgerEntry) this.item, view);
                break;
            default:
                mBankingAdapter.selectBanking((mBankingAdapter) this.target, (mBanking) this.item, view);
                break;
        }
    }
}
