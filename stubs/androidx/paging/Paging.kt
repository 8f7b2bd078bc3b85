/*
 * STAND-IN (stubs/): the members of Paging 3 (androidx.paging:paging-common 3.x, not served here) that the SDK
 * calls. A Pager refreshes through its RemoteMediator, then gives a PagingData that reads its PagingSource page by
 * page; when the source runs out, the mediator APPENDs from the server and the source is read again. PagingData.map
 * maps each page. Loads block (Paging 3's suspend); a consumer takes pages with loadNextPage() and reads snapshot()
 * (the part of a differ this project needs); a mediator's error ends its pages. Paging 2's DataSource (served) is
 * reused: asPagingSourceFactory reads a positional DataSource.Factory (Room's) as PagingSources.
 */
package androidx.paging

import java.util.concurrent.CompletableFuture
import java.util.concurrent.Executor

annotation class ExperimentalPagingApi

class PagingConfig(val pageSize: Int, val enablePlaceholders: Boolean = true)

enum class LoadType { REFRESH, PREPEND, APPEND }

class PagingState<Key : Any, Value : Any>(val config: PagingConfig)

abstract class PagingSource<Key : Any, Value : Any> {

    abstract fun load(params: LoadParams<Key>): LoadResult<Key, Value>

    class LoadParams<Key : Any>(val key: Key?, val loadSize: Int)

    sealed class LoadResult<Key : Any, Value : Any> {
        /** nextKey is null at the end of the source. */
        class Page<Key : Any, Value : Any>(val data: List<Value>, val nextKey: Key?) : LoadResult<Key, Value>()
    }
}

abstract class RemoteMediator<Key : Any, Value : Any> {

    abstract fun load(loadType: LoadType, state: PagingState<Key, Value>): MediatorResult

    sealed class MediatorResult {
        class Success(val endOfPaginationReached: Boolean) : MediatorResult()
        class Error(val throwable: Throwable) : MediatorResult()
    }
}

class Pager<Key : Any, Value : Any>(
    private val config: PagingConfig,
    private val remoteMediator: RemoteMediator<Key, Value>? = null,
    private val pagingSourceFactory: () -> PagingSource<Key, Value>
) {
    /** Refreshes through the mediator, then pages the local source. */
    internal fun refresh(): PagingData<Value> {
        val state = PagingState<Key, Value>(config)
        var remoteEnded = remoteMediator?.load(LoadType.REFRESH, state).ended()
        val source = pagingSourceFactory()
        var key: Key? = null
        var ended = false
        return PagingData {
            if (ended) return@PagingData null
            var page = source.load(PagingSource.LoadParams(key, config.pageSize)) as PagingSource.LoadResult.Page
            while (page.nextKey == null && !remoteEnded) {
                remoteEnded = remoteMediator!!.load(LoadType.APPEND, state).ended()
                page = source.load(PagingSource.LoadParams(key, config.pageSize)) as PagingSource.LoadResult.Page
            }
            key = page.nextKey
            ended = key == null
            page.data
        }
    }

    private fun RemoteMediator.MediatorResult?.ended() =
        this !is RemoteMediator.MediatorResult.Success || endOfPaginationReached
}

class PagingData<T : Any> internal constructor(internal val nextPage: () -> List<T>?) {
    private val items = ArrayList<T>()

    /** Adds the next page to the snapshot; false once there is none. */
    fun loadNextPage(): Boolean = nextPage()?.let { items.addAll(it) } != null

    fun snapshot(): List<T> = ArrayList(items)
}

fun <T : Any, R : Any> PagingData<T>.map(executor: Executor, transform: (T) -> R): PagingData<R> =
    PagingData { nextPage()?.let { page -> CompletableFuture.supplyAsync({ page.map(transform) }, executor).get() } }

/** Paging 3's DataSource.Factory.asPagingSourceFactory, for a positional (Int-keyed) factory. */
fun <Value : Any> DataSource.Factory<Int, Value>.asPagingSourceFactory(): () -> PagingSource<Int, Value> = {
    val source = create() as PositionalDataSource<Value>
    object : PagingSource<Int, Value>() {
        override fun load(params: LoadParams<Int>): LoadResult<Int, Value> {
            val start = params.key ?: 0
            var data: List<Value> = emptyList()
            source.loadRange(PositionalDataSource.LoadRangeParams(start, params.loadSize),
                object : PositionalDataSource.LoadRangeCallback<Value>() {
                    override fun onResult(result: List<Value>) {
                        data = result
                    }
                })
            return LoadResult.Page(data, if (data.size < params.loadSize) null else start + data.size)
        }
    }
}
