package Fa

typealias LazyValue = Lazy<Any?>
