package com.syvavia.ekosdk.internal

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.rxjava2.RxRemoteMediator
import com.syvavia.ekosdk.internal.data.dao.EkoQueryTokenDao
import com.syvavia.ekosdk.internal.data.model.EkoQueryTokenEntity
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * Loads a query's pages from the server into the local store. A refresh loads the first page; the next page
 * follows the token stored for the query (its primaryKeys), at the end the list grows towards: APPEND, or PREPEND
 * when it stacks from the end. Each page's token is stored; a token without next ends the query.
 */
@ExperimentalPagingApi
abstract class AmityRxRemoteMediator<ENTITY : Any, TOKEN : EkoQueryTokenEntity, DAO : EkoQueryTokenDao<TOKEN>>(private val tokenDao: DAO) :
    RxRemoteMediator<Int, ENTITY>() {

    abstract fun loadPage(pageNumber: Int, pageSize: Int): Maybe<TOKEN>

    abstract fun loadFirstPage(pageSize: Int): Maybe<TOKEN>

    abstract fun loadNextPage(token: TOKEN, pageSize: Int): Maybe<TOKEN>

    abstract fun stackFromEnd(): Boolean

    abstract fun primaryKeys(): Map<String, Any>

    abstract fun applyPrimaryKeysToToken(token: TOKEN): TOKEN

    override fun loadSingle(loadType: LoadType, state: PagingState<Int, ENTITY>): Single<MediatorResult> {
        val pageSize = state.config.pageSize
        val page = when {
            loadType == LoadType.REFRESH -> loadFirstPage(pageSize)
            (loadType == LoadType.PREPEND) != stackFromEnd() -> Maybe.empty()
            else -> Maybe.defer {
                tokenDao.getToken(primaryKeys())?.takeIf { it.next != null }?.let { loadNextPage(it, pageSize) } ?: Maybe.empty()
            }
        }
        return page.map<MediatorResult> { token ->
            tokenDao.insertToken(applyPrimaryKeysToToken(token))
            MediatorResult.Success(endOfPaginationReached = token.next == null)
        }
            .toSingle(MediatorResult.Success(endOfPaginationReached = true))
            .onErrorReturn { MediatorResult.Error(it) }
            .subscribeOn(Schedulers.io())
    }
}
