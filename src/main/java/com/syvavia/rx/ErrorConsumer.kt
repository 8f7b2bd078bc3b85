package com.syvavia.rx

import com.syvavia.extendsions.rx.BaseErrorConsumer

/**
 * Logs a stream's error.
 */
class ErrorConsumer : BaseErrorConsumer()
