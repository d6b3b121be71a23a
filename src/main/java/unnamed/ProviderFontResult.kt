package unnamed

import androidx.core.content.res.FontResourcesParserCompat
import androidx.core.provider.FontRequest

/**
 * A provider font family: its requests (fallbacks first), fetch strategy, fetch timeout and system
 * font family name. The served androidx.core's ProviderResourceEntry holds only one request.
 */
class ProviderFontResult(
    val requests: List<FontRequest>,
    val fetchStrategy: Int,
    val timeout: Int,
    val systemFontFamilyName: String?,
) : FontResourcesParserCompat.FamilyResourceEntry
