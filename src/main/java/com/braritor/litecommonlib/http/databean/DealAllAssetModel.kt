package com.braritor.litecommonlib.http.databean

import com.braritor.litecommonlib.data.QueryTotalAssetsResp

/**
 * The account's total assets by market (query_total_assets): the same response that
 * QueryTotalAssetsResp reads, under the name the deal screens use.
 */
typealias DealAllAssetModel = QueryTotalAssetsResp
