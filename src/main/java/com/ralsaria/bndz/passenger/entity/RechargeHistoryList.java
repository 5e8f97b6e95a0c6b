/*
 * One page of top-up records. list starts empty rather than null, and lastPage defaults to false.
 */
package com.ralsaria.bndz.passenger.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值记录的一页
 */
public class RechargeHistoryList {
    private List<RechargeHistory> list = new ArrayList<RechargeHistory>();
    private boolean lastPage;

    public List<RechargeHistory> getList() {
        return list;
    }

    public boolean isLastPage() {
        return lastPage;
    }
}
