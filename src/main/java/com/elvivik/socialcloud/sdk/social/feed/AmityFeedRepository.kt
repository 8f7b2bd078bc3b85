package com.elvivik.socialcloud.sdk.social.feed

/**
 * The feed repository AmitySocialClient hands out.
 */
class AmityFeedRepository
