package com.evvodex.tunedealer2.Model.FortuneEntity;

/**
 * One entry of FortuneWheelEntity's winners list. Nothing reads its contents yet.
 */
public class PrizeItem {
}
