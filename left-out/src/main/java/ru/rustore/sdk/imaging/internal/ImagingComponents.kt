/*
 * Wires the imaging pipeline from lazily built parts: every field is a Kotlin lazy whose
 * initializer reads the others, so the first read of pipelineLazy creates the executor, disk
 * cache, processor, handler holder and processor info. Each lazy runs its initializer only once.
 * The processor in turn pulls in the memory cache wrapper, cache directory and key cache. The
 * companion holds a volatile instance slot, so a write to it is visible across threads.
 */
package ru.rustore.sdk.imaging.internal

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

internal class ImagingComponents(context: Context) {
    companion object ImagingComponentsCompanion {
        @Volatile
        var instance: ImagingComponents? = null
    }

    // Handler главного потока.
    val mainHandlerLazy = lazy { Handler(Looper.getMainLooper()) }

    // RAM LRU-кэш Bitmap.
    val memoryCacheLazy = lazy {
        // 1/3 heap в килобайтах.
        val maxHeapKb = (Runtime.getRuntime().maxMemory() / 1024).toInt()
        // The size unit matches BitmapLruCache.sizeOf, which counts kilobytes; with a 256 MB heap,
        // 262144 KB / 3 gives a limit of 87381 KB.
        BitmapLruCache(maxHeapKb / 3)
    }

    // Пул потоков для фоновых задач.
    val executorLazy = lazy {
        val cpuCount = Runtime.getRuntime().availableProcessors()
        // On 4 cores this gives 5 core threads and a maximum of 10; because the queue is
        // unbounded, threads beyond the core count are never started.
        ThreadPoolExecutor(
            // core
            cpuCount + 1,
            // max
            cpuCount * 2 + 2,
            // keepAlive
            60L,
            // unit
            TimeUnit.SECONDS,
            // work queue
            LinkedBlockingQueue()
        )
    }

    val keyCacheLazy = lazy { KeyCache() }

    // Каталог кэша `imaging_cache` поверх Context.cacheDir.
    val cacheDirProviderLazy = lazy { CacheDirProvider(context) }
    val imagingCacheDirLazy = lazy { ImagingCacheDir(cacheDirProviderLazy.value) }

    val diskCacheLazy = lazy { SecondaryCache() }

    // Обертка над RAM-кэшем.
    val memoryCacheWrapper = lazy { MemoryCacheHolder(memoryCacheLazy.value) }

    val processorLazy = lazy {
        ImageProcessor(
            // memoryCache
            memoryCacheWrapper.value,
            // cacheDir
            imagingCacheDirLazy.value,
            keyCacheLazy.value
        )
    }
    val handlerHolderLazy = lazy { ContextMainHandler(context, mainHandlerLazy.value) }

    val processorInfoLazy = lazy { ProcessorInfo() }

    val pipelineLazy = lazy {
        ImagingPipeline(
            executorLazy.value,
            diskCacheLazy.value,
            processorLazy.value,
            handlerHolderLazy.value,
            processorInfoLazy.value
        )
    }
}
