package com.elvivik.socialcloud.sdk.social.comment

/**
 * The comment repository AmitySocialClient hands out.
 */
class AmityCommentRepository
