/*
 * Declares an empty marker interface that gives its implementers no members.
 */
package com.braritor.litecommonlib.http.databean

interface NoProguardInterface
