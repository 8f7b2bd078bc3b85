/*
 * Error handler for Rx subscriptions whose behaviour comes wholly from BaseErrorConsumer.
 */
package com.syvavia.rx

import com.syvavia.extendsions.rx.BaseErrorConsumer

class ErrorConsumer : BaseErrorConsumer()
