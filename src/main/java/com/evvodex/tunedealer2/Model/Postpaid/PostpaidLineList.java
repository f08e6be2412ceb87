package com.evvodex.tunedealer2.Model.Postpaid;

import java.util.List;

/**
 * Gson body of GET GetPostpaidLineNumberURL: a customer's postpaid principal lines.
 */
public class PostpaidLineList {
    List<PrincipleLine> principleLineList;

    public List<PrincipleLine> getPrincipleLineList() {
        return principleLineList;
    }
}
